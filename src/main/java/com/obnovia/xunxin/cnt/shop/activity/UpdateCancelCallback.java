/*
 * Cancel action of the optional-update dialog. It only dismisses that dialog, and leaves the
 * stored download URL and the update badge unchanged.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class UpdateCancelCallback implements ActionCallback {

	final MainBroadcastReceiver activity;

	private final ConfirmDialog cd;

	UpdateCancelCallback(MainBroadcastReceiver activity, ConfirmDialog cd) {

		this.activity = activity;
		this.cd = cd;

	}

	@Override
	public void onAction() {

		cd.dismiss();

	}

}
