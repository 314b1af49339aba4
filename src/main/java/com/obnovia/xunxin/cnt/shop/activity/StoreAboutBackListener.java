/*
 * Back listener that finishes the held StoreAboutOurActivity on any click.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes StoreAboutOurActivity when the bound view is clicked.
 */
class StoreAboutBackListener implements View.OnClickListener {
	final StoreAboutOurActivity activity;

	StoreAboutBackListener(StoreAboutOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
