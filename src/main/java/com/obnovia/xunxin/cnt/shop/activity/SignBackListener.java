/*
 * Holds one SignActivity and finishes it on any click, whichever view was clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes SignActivity when the bound view is clicked.
 */
class SignBackListener implements View.OnClickListener {
	final SignActivity activity;

	SignBackListener(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
