/*
 * Closes a confirm dialog when its action fires, leaving the order detail screen open and sending
 * no request.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class CancelDialogCallback implements ActionCallback {

	final OrderDetailActivity activity;

	private final ConfirmDialog dialog;

	CancelDialogCallback(OrderDetailActivity activity, ConfirmDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
