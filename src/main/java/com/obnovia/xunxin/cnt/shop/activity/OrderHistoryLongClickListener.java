/*
 * Long-press handler for the history root view that logs an empty message and returns false, so
 * the press is not consumed.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.util.Log;
import android.view.View;

class OrderHistoryLongClickListener implements View.OnLongClickListener {

	final OrderHistoryFragment fragment;

	OrderHistoryLongClickListener(OrderHistoryFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		Log.v("", "");
		return false;
	}
}
