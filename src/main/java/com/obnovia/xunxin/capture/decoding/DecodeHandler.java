/*
 * Runs on the decode thread. Each DECODE message carries one preview frame, with its width in arg1
 * and its height in arg2. The frame is decoded with the hints given at construction, and exactly
 * one reply goes back to the capture handler: success with the Result, or failure.
 */
package com.obnovia.xunxin.capture.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports each outcome to the capture handler.
 */
final class DecodeHandler extends Handler {

	private final Handler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Handler captureHandler, Looper looper, Map<DecodeHintType, Object> hints) {
		super(looper);
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		// Other message codes are ignored and get no reply.
		if (message.what != CaptureActivityHandler.DECODE) {
			return;
		}
		// Only the luminance (Y) plane at the start of the NV21 frame is read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj,
				message.arg1, message.arg2, 0, 0, message.arg1, message.arg2, false);
		Result result = null;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Resetting in finally clears the reader's state after every frame, whether or not a
			// code was found, before the next frame arrives.
			reader.reset();
		}
		if (result != null) {
			Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			captureHandler.sendEmptyMessage(CaptureActivityHandler.DECODE_FAILED);
		}
	}
}
