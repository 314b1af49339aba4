/*
 * Starts MyPresentActivity with the intent that the shake screen builds through createIntent, and
 * leaves the shake screen open underneath.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Opens the member's prizes.
 */
class SharkPresentClickListener implements View.OnClickListener {
	final StoreSharkActivity activity;

	SharkPresentClickListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(activity.createIntent(activity, MyPresentActivity.class));
	}
}
