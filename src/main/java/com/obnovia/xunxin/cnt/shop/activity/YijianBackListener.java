/*
 * A click listener that keeps its StoreyijianActivity and finishes it on any click of the view it
 * is set on.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes StoreyijianActivity when the bound view is clicked.
 */
class YijianBackListener implements View.OnClickListener {
	final StoreyijianActivity activity;

	YijianBackListener(StoreyijianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
