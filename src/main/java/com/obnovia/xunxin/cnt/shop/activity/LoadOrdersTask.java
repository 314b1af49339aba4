/*
 * Reloads the confirm-orders fragment's list on a worker thread, filtered by its orderType with
 * second argument 0, and stores it in fragment.items. On the main thread it toggles the empty
 * view, redraws from page 1 and stops and hides the refresh spinner.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

public class LoadOrdersTask extends AsyncTask<Integer, Integer, List> {

	final OrderConfirmFragment fragment;

	public LoadOrdersTask(OrderConfirmFragment fragment){
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.refreshLayout.setRefreshing(true); // a view: on the main thread, before the load
	}

	@Override
	protected List doInBackground(Integer... params) {
		return loadOrders(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showOrders(result);
	}

	protected List loadOrders(Integer... params) {
		// Assigned on the worker thread, so main-thread code reading items may see either list
		// until showOrders runs.
		fragment.items = fragment.dataManager.listOrders(fragment.orderType, 0);
		return fragment.items;
	}

	protected void showOrders(List result) {
		super.onPostExecute(result);

		if (result.size() == 0){
			fragment.emptyView.setVisibility(View.VISIBLE);
		}else{
			fragment.emptyView.setVisibility(View.GONE);
		}

		// A full reload resets the page index to 1 before redrawing.
		fragment.pageIndex = 1;
		fragment.refreshList(fragment.pageIndex, result, 1);
		fragment.refreshLayout.setRefreshing(false);
		fragment.refreshLayout.setVisibility(View.GONE);
	}
}
