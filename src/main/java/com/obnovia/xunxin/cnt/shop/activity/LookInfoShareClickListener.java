/*
 * Passes the store code as subject and the prepared message as text, with null for the image path,
 * unlike the QR share.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * The share button shares the store's invitation text.
 */
class LookInfoShareClickListener implements View.OnClickListener {
	final StoreXunxinLookInfoActivity activity;
	private final String shareMessage;

	LookInfoShareClickListener(StoreXunxinLookInfoActivity activity, String shareMessage) {
		this.activity = activity;
		this.shareMessage = shareMessage;
	}

	@Override
	public void onClick(View v) {
		activity.shareContent("分享", activity.storeCode, shareMessage, null);
	}
}
