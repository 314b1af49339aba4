package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes MyPresentActivity when the bound view is clicked.
 */
class CloseClickListener4 implements View.OnClickListener{

	final MyPresentActivity activity;
	
	CloseClickListener4(MyPresentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
