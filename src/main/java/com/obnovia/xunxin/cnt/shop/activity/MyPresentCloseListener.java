/*
 * Ignores the clicked view, so the same instance can close the screen from any control.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes MyPresentActivity when the bound view is clicked.
 */
class MyPresentCloseListener implements View.OnClickListener{

	final MyPresentActivity activity;
	
	MyPresentCloseListener(MyPresentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
