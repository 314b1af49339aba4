package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * refreshOrders reloads; DownOrderDatastart shows the spinner; DownOrderData hides it and reloads.
 * Each check is a separate if, so only the matching action acts.
 */
class OrderReceiver extends BroadcastReceiver {
	final OrderOneFragment orderFragment;

	OrderReceiver(OrderOneFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders")) {
			
			new OrderOneLoadTask(orderFragment)
					.execute(new Integer[] { 0 });
		}
		if(action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart")){
			orderFragment.swipeRefreshLayout.setRefreshing(true);
			orderFragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
		}
		if(action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData")){
			orderFragment.swipeRefreshLayout.setRefreshing(false);
			orderFragment.swipeRefreshLayout.setVisibility(View.GONE);
			new OrderOneLoadTask(orderFragment)
			.execute(new Integer[] { 0 });
    	}

	}
}
