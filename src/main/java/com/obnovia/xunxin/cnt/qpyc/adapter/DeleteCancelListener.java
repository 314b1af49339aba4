/*
 * Cancel handler for the remove-from-cart dialog; onAction does nothing.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import com.obnovia.lib.view.ActionCallback;

class DeleteCancelListener implements ActionCallback {
	final DeleteGoodsClickListener owner;

	DeleteCancelListener(DeleteGoodsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {

	}
}
