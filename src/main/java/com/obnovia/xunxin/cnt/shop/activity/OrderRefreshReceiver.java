/*
 * Keeps the confirm-orders fragment in step with order broadcasts: refreshOrders reloads,
 * DownOrderDatastart shows the spinner, and DownOrderData hides it and reloads.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OrderRefreshReceiver extends BroadcastReceiver {

	final OrderConfirmFragment fragment;

	OrderRefreshReceiver(OrderConfirmFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders")){
			new LoadOrdersTask(fragment).execute(0);
		}
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart")){
			fragment.refreshLayout.setRefreshing(true);
			fragment.refreshLayout.setVisibility(View.VISIBLE);
		}
		// Stops the spinner at once; LoadOrdersTask.showOrders hides it again when the reload
		// ends.
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData")){
			fragment.refreshLayout.setRefreshing(false);
			fragment.refreshLayout.setVisibility(View.GONE);
			new LoadOrdersTask(fragment).execute(0);
		}
	}
}
