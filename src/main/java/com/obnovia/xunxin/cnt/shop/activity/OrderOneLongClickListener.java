/*
 * Long-press handler that only writes an empty verbose log entry and consumes nothing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.util.Log;
import android.view.View;

class OrderOneLongClickListener implements View.OnLongClickListener {
	final OrderOneFragment orderFragment;

	OrderOneLongClickListener(OrderOneFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public boolean onLongClick(View arg0) {
		Log.v("", "");
		// Returning false leaves the long press unconsumed, so it still reaches other handlers.
		return false;
	}

}
