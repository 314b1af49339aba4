/*
 * Holds one CameraManager, created by init and reached through get. openDriver opens and
 * configures the camera, and startPreview starts frames flowing. requestPreviewFrame arms a
 * one-shot callback, so each request delivers exactly one frame to a Handler. stopPreview and
 * closeDriver undo these in reverse, and the previewing flag keeps start and stop from running
 * twice.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for the scanner and hands single preview frames to a decode handler.
 */
public final class CameraManager implements Camera.PreviewCallback {

	/**
	 * get returns null until init runs; the first Context passed to init is kept for good.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// While the camera is open a second call does nothing, so it never switches to a new
		// holder.
		if (camera == null) {
			// Camera.open opens the first back-facing camera and returns null when there is none,
			// hence the IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// The scanner is shown in portrait while the sensor delivers landscape frames.
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			// Continuous focus is set only when offered; otherwise no parameters are written and
			// the default focus mode stays.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// Stopping first clears the one-shot callback and handler before the camera is
			// released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public Camera getCamera() {
		return camera;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the callback and previewHandler means a frame already requested is not
			// delivered after the stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what, with the width and height as
	 * arg1/arg2 and the NV21 data as obj.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			// Only the latest request counts; a second call before a frame arrives replaces both
			// the handler and what.
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Handler handler = previewHandler;
		if (handler != null) {
			// Cleared before sending, so one request yields one message and the decoder must ask
			// again for the next frame. For example, a 1280x720 preview sends arg1 1280 and arg2
			// 720.
			previewHandler = null;
			Camera.Size size = camera.getParameters().getPreviewSize();
			handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
		}
	}

	/**
	 * The square the viewfinder draws, in screen pixels: three quarters of the shorter side,
	 * centred.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Cached after the first call. For example, a 1080x1920 screen gives size 810, left
			// 135 and top 555, so the rect runs from 135,555 to 945,1365.
			int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
			int left = (metrics.widthPixels - size) / 2;
			int top = (metrics.heightPixels - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}
}
