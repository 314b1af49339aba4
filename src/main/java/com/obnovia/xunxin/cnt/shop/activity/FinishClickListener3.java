package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes MorePackageActivity when the bound view is clicked.
 */
class FinishClickListener3 implements View.OnClickListener{

	final MorePackageActivity activity;
	
	FinishClickListener3(MorePackageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
