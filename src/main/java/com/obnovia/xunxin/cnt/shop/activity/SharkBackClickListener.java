package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes StoreSharkActivity when the bound view is clicked.
 */
class SharkBackClickListener implements View.OnClickListener {
	final StoreSharkActivity activity;

	SharkBackClickListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
