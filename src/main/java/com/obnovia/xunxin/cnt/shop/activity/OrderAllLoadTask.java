/*
 * Reloads every order of the fragment's type and redraws the list from page 1. onPreExecute starts
 * the spinner; loadOrders runs off the UI thread, stores the list in the fragment's items field
 * and returns it; applyOrders, called from onPostExecute, shows or hides the empty view, resets
 * pageIndex and calls refreshList in mode 1 before stopping the spinner.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

public class OrderAllLoadTask extends AsyncTask {
	final OrderAllFragment activity;
	
	public OrderAllLoadTask(final OrderAllFragment fragment){
		this.activity = fragment;
	}

	protected List loadOrders(Integer... page) {
		this.activity.items = this.activity.dataManager.listOrders(this.activity.orderType, -1);
		return this.activity.items;
	}

	protected void applyOrders(List orders) {
		super.onPostExecute(orders);
		
		// 没有数据时显示提示
		if (orders.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			
			activity.emptyView.setVisibility(View.GONE);
		}
		// Resetting before refreshList means a reload after load-more shows only the first page
		// again.
		activity.pageIndex = 1;		
		activity.refreshList(activity.pageIndex, orders, 1);
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadOrders(java.util.Arrays.copyOf(params, params.length, Integer[].class));
	}

	@Override 
    protected void onPostExecute(Object result) { 
    	applyOrders((List)result);
    }

	@Override 
    protected void onPreExecute() { 
		activity.refreshLayout.setRefreshing(true);
        super.onPreExecute(); 
    }
	
}
