/*
 * Reloads the member's order history on a worker thread and redraws the history fragment. The
 * background step stores the DAO's list, with second argument 2, in fragment.orders. The
 * main-thread step toggles the empty view, resets the static page to 1, redraws and stops and
 * hides the spinner.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

public class LoadOrderHistoryTask extends AsyncTask<Integer, Integer, List> {

	final OrderHistoryFragment fragment;

	public LoadOrderHistoryTask(OrderHistoryFragment fragment){
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.refreshLayout.setRefreshing(true);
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
		fragment.orders = fragment.orderManager.listOrders(fragment.memberId, 2);
		return fragment.orders;
	}

	protected void showOrders(List result) {
		super.onPostExecute(result);

		// An empty result still reaches refreshList, which then shows zero rows.
		if (result.size() == 0){
			fragment.emptyView.setVisibility(View.VISIBLE);
		}else{
			fragment.emptyView.setVisibility(View.GONE);
		}

		OrderHistoryFragment.page = 1;
		fragment.refreshList(OrderHistoryFragment.page, result, 1);
		fragment.refreshLayout.setRefreshing(false);
		fragment.refreshLayout.setVisibility(View.GONE);
	}
}
