/*
 * Finishes StoreXunxinLookInfoActivity on any click of the view it is set on.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class LookInfoBackListener implements View.OnClickListener {
	final StoreXunxinLookInfoActivity activity;

	LookInfoBackListener(StoreXunxinLookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
