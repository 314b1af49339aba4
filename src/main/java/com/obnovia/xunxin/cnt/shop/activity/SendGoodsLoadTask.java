/*
 * Loads the store's goods list in the background and binds it to the send-goods list view.
 * onPreExecute shows the waiting layout. loadGoods stores the DAO result in the activity's
 * goodsIds. showGoods hides the waiting layout, gives goodsIds to the adapter and sets the adapter
 * on the list view.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class SendGoodsLoadTask extends AsyncTask {

	final SendGoodsActivity activity;
	
	public SendGoodsLoadTask(SendGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.waitingLayout.setVisibility(View.VISIBLE);
	}
	
	protected List loadGoods(String... params) {
		// goodsIds is written on the background thread and read by showGoods once onPostExecute
		// runs.
		activity.goodsIds = GoodsDao.getInstance().getGoodsList(
				activity.getStoreId());
		return activity.goodsIds;
	}

	protected void showGoods(List result) {
		activity.waitingLayout.setVisibility(View.GONE);
		activity.goodsAdapter.setItems(activity.goodsIds);
		activity.goodsListView.setAdapter(activity.goodsAdapter);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return loadGoods();
	}

	@Override
	protected void onPostExecute(Object result) {
		showGoods((List) result);
	}

}
