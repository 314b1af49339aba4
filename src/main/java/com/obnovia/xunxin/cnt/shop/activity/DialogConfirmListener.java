/*
 * Confirm-dialog callback that dismisses its dialog and then finishes the notice activity, ending
 * the page when the action fires.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class DialogConfirmListener implements ActionCallback {
	final NoticeLooknoticeActivity activity;
	private final ConfirmDialog dialog;

	DialogConfirmListener(NoticeLooknoticeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.finish();
	}

}
