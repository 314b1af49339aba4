/*
 * Confirm-dialog callback that dismisses its dialog and leaves the notice activity running, so the
 * user stays on the page.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class DialogCancelListener implements ActionCallback {
	final NoticeLooknoticeActivity activity;
	private final ConfirmDialog dialog;

	DialogCancelListener(NoticeLooknoticeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}

}
