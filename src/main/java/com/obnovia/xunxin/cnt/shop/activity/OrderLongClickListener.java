/*
 * Long-press handler for the confirm-orders fragment that logs an empty message and returns false,
 * leaving the press unconsumed.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.util.Log;
import android.view.View;

class OrderLongClickListener implements View.OnLongClickListener {

	final OrderConfirmFragment fragment;

	OrderLongClickListener(OrderConfirmFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		Log.v("", "");
		return false;
	}
}
