/*
 * Back button for the shake screen: any click finishes the held StoreSharkActivity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SharkBackClickListener implements View.OnClickListener {
	final StoreSharkActivity activity;

	SharkBackClickListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
