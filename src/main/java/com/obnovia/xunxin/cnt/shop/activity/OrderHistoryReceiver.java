/*
 * Keeps the history fragment in step with order broadcasts: refreshOrders reloads the list,
 * DownOrderDatastart shows the spinner, and DownOrderData hides it and reloads.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OrderHistoryReceiver extends BroadcastReceiver {

	final OrderHistoryFragment fragment;

	OrderHistoryReceiver(OrderHistoryFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The registered filter admits only these three actions, so action is not null here.
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders")){
			//刷新订单列表
			new LoadOrderHistoryTask(fragment).execute(0);
		}
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart")){
			//显示刷新状态
			fragment.refreshLayout.setRefreshing(true);
			fragment.refreshLayout.setVisibility(View.VISIBLE);
		}
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData")){
			//刷新订单列表
			fragment.refreshLayout.setRefreshing(false);
			fragment.refreshLayout.setVisibility(View.GONE);
			new LoadOrderHistoryTask(fragment).execute(0);
		}
	}
}
