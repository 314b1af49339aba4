/*
 * Hides the shake screen's prize layout with GONE, so the layout also gives up its space until the
 * activity makes it visible again.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * A tap on the prize card puts it away.
 */
class PrizeOneClickListener implements View.OnClickListener {
	final StoreSharkActivity activity;

	PrizeOneClickListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prizeOneLayout.setVisibility(View.GONE);
	}
}
