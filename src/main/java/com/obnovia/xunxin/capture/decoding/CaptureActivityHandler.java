/*
 * Coordinates one scan between the main thread and a background decode thread. The constructor
 * builds the decode hints, starts a HandlerThread running a DecodeHandler, starts the camera
 * preview and requests the first frame. Each failed frame is answered with one new request, and
 * the loop ends at the first success. quit stops the preview and the thread when the scan is
 * abandoned.
 */
package com.obnovia.xunxin.capture.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.capture.camera.CaptureActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs one scan on the main thread: it starts the preview and asks for frames until the decode
 * thread finds a code, then hands the result to the activity. A new handler starts a new scan.
 */
public final class CaptureActivityHandler extends Handler {

	/**
	 * DECODE travels to the decode thread with a frame, and the other two codes come back here
	 * from DecodeHandler.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> formats, String charset) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null format list lets the reader try every format.
		if (formats != null) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (charset != null) {
			hints.put(DecodeHintType.CHARACTER_SET, charset);
		}
		// Points the reader finds while searching are drawn on the viewfinder as they turn up.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				(ResultPointCallback) activity.getViewfinderView()::addPossibleResultPoint);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(this, decodeThread.getLooper(), hints);
		CameraManager.get().startPreview();
		// Only one frame is requested here, and each later one is requested only after a failure,
		// so at most one frame is decoded at a time.
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			// The decode thread stops before the result is passed on, so no further frames are
			// decoded for this handler.
			decodeThread.quit();
			activity.onDecoded((Result) message.obj, null);
			break;
		case DECODE_FAILED:
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		}
	}

	public void quit() {
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most half a second for the decode thread to end, and an interruption only
			// cuts the wait short.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Drops results the decode thread had already posted, so neither onDecoded nor a new frame
		// request follows quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
