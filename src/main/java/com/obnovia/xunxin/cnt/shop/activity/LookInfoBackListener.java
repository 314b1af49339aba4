package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes StoreXunxinLookInfoActivity when the bound view is clicked.
 */
class LookInfoBackListener implements View.OnClickListener {
	final StoreXunxinLookInfoActivity activity;

	LookInfoBackListener(StoreXunxinLookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
