/*
 * Finishes the order detail activity as soon as the attached view is clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class OrderDetailBackListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailBackListener(OrderDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
