/*
 * Action callback that dismisses its confirm dialog and gives the capture activity a new
 * CaptureActivityHandler, built from the activity's decode formats and character set as they are
 * when the button is pressed.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.xunxin.capture.decoding.CaptureActivityHandler;

class CaptureRestartListener implements ActionCallback {

	final private ConfirmDialog dialog;
	final CaptureActivity activity;

	CaptureRestartListener (CaptureActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.handler = new CaptureActivityHandler(activity,
				activity.decodeFormats, activity.characterSet);
	}

}
