/*
 * The dialog is dismissed before the activity finishes, in that order.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

/**
 * On confirm, dismisses the dialog, then finishes StoreyijianActivity.
 */
class ConfirmListener implements ActionCallback {
	/**
	 * Both references are fixed at construction, so one listener serves one dialog.
	 */
	final StoreyijianActivity activity;
	private final ConfirmDialog dialog;

	ConfirmListener(StoreyijianActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.finish();
	}
}
