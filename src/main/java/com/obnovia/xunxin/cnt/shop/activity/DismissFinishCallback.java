/*
 * Closes the confirm dialog, then finishes the order detail activity that owns it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class DismissFinishCallback implements ActionCallback {

	final OrderDetailActivity activity;

	private final ConfirmDialog dialog;

	DismissFinishCallback(OrderDetailActivity activity, ConfirmDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		// Dismissed before finish, so the dialog closes while its activity window still exists.
		dialog.dismiss();
		activity.finish();
	}
}
