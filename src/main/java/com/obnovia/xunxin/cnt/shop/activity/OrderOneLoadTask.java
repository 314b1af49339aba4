/*
 * onPreExecute shows the refresh spinner, doInBackground fetches page 1 of the user's orders and
 * stores them on the fragment, and onPostExecute shows or hides the empty view, resets the static
 * page counter and hands the list to showOrders.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/**
 * Reloads the user's orders from OrderDao and redraws the list from the first page.
 */
public class OrderOneLoadTask extends AsyncTask<Integer, Integer, List> {
	final OrderOneFragment orderFragment;

	public OrderOneLoadTask(OrderOneFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	protected void onPreExecute() {
		orderFragment.swipeRefreshLayout.setRefreshing(true); // a view: on the main thread, before the load
	}

	protected List doInBackground(Integer... params) {
		return loadOrders(params);
	}

	protected void onPostExecute(List result) {
		showResult(result);
	}

	protected List loadOrders(Integer... params) {
		// The result also replaces the fragment's orders, which later load-more pages read.
		orderFragment.orders = orderFragment.dataManager.listOrders(orderFragment.userId, 1);
		return orderFragment.orders;
	}

	protected void showResult(List result) {
		super.onPostExecute(result);
		// result must not be null, since its size is read first; an empty page shows noDataLayout.
		if(result.size()==0)
			orderFragment.noDataLayout.setVisibility(View.VISIBLE);
		else orderFragment.noDataLayout.setVisibility(View.GONE);
		// A full reload always restarts paging at the first page.
		OrderOneFragment.currentPage=1;
		orderFragment.showOrders(OrderOneFragment.currentPage, result, 1);
		orderFragment.swipeRefreshLayout.setRefreshing(false);
		// The refresh layout is hidden once done, not just stopped.
		orderFragment.swipeRefreshLayout.setVisibility(View.GONE);
		
	}
}
