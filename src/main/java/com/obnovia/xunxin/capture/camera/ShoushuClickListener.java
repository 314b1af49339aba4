/*
 * Starts the manual entry screen for a result when its view is clicked, without finishing the
 * scanner.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.view.View;

/**
 * Opens the manual entry screen; the typed code comes back to onActivityResult with request code 0.
 */
class ShoushuClickListener implements View.OnClickListener {

	final CaptureActivity activity;

	ShoushuClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ManuallyEnterActivity.class), 0);
	}
}
