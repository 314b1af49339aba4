/*
 * Positive-button action of the logout notice dialog built by MainBroadcastReceiver. It calls
 * exitApp on the receiver's MainActivity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;

class LogoutDialogCallback implements ActionCallback {

	final MainBroadcastReceiver activity;

	LogoutDialogCallback(MainBroadcastReceiver activity) {

		this.activity = activity;

	}

	@Override
	public void onAction() {

		this.activity.activity.exitApp();

	}

}
