package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes BaiDuMapViewActivity when the bound view is clicked.
 */
class BackClickListener4 implements View.OnClickListener {
	final BaiDuMapViewActivity activity;

	BackClickListener4(BaiDuMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
