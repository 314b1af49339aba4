/*
 * Flips the torch on each click. The on/off flag, the camera and its parameters live in fields of
 * the activity, so other code there sees the same state.
 */
package com.obnovia.xunxin.capture.camera;

import android.hardware.Camera;
import android.view.View;

/**
 * Switches the torch of the open camera on or off.
 */
class LightToggleListener implements View.OnClickListener {

	final CaptureActivity activity;

	LightToggleListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The camera is fetched again on every click and written back to the activity field.
		activity.camera = CameraManager.get().getCamera();
		// Without an open camera there is no torch to switch.
		if (activity.camera == null) {
			return;
		}
		// The flag flips before the parameters are applied, and the button's selected state then
		// mirrors it.
		activity.lightOn = !activity.lightOn;
		activity.cameraParameters = activity.camera.getParameters();
		activity.cameraParameters.setFlashMode(activity.lightOn ? Camera.Parameters.FLASH_MODE_TORCH
				: Camera.Parameters.FLASH_MODE_OFF);
		activity.camera.setParameters(activity.cameraParameters);
		activity.lightButton.setSelected(activity.lightOn);
	}
}
