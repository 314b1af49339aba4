/*
 * Cancel button of the count edit dialog. It only dismisses the dialog, so the cart and the row
 * stay unchanged.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class NumEditCancelListener implements ActionCallback {
	final GoodsListAdapter owner;
	private final ConfirmDialog dialog;

	NumEditCancelListener(GoodsListAdapter owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
	}
}
