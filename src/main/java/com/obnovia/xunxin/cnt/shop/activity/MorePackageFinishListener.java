/*
 * Ignores the clicked view, so the same instance can close the screen from any control.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes MorePackageActivity when the bound view is clicked.
 */
class MorePackageFinishListener implements View.OnClickListener{

	final MorePackageActivity activity;
	
	MorePackageFinishListener(MorePackageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
