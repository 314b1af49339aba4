/*
 * Reacts to the three order broadcasts the fragment registers: refreshOrders reloads,
 * DownOrderDatastart shows the spinner, and DownOrderData hides it and reloads.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderAllReceiver extends BroadcastReceiver {
	final OrderAllFragment activity;
	
	OrderAllReceiver(final OrderAllFragment fragment){
		this.activity = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Each action is tested on its own; an action matching none of them does nothing.
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders")) {
			new OrderAllLoadTask(activity).execute(new Integer[]{0});
		}

		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart")) {
			activity.refreshLayout.setRefreshing(true);
		}
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData")) {
			// The new task's onPreExecute turns the spinner back on until its results are applied.
			activity.refreshLayout.setRefreshing(false);
			new OrderAllLoadTask(activity).execute(new Integer[]{0});
			
		}
	}

}
