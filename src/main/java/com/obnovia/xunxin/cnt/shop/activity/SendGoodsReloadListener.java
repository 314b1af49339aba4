/*
 * On click, restores the full goods list. It reloads the store's goods from the DAO on the UI
 * thread, rebinds and refreshes the adapter, and switches back to the normal title bar.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

class SendGoodsReloadListener implements View.OnClickListener {

	final SendGoodsActivity activity;
	
	SendGoodsReloadListener(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.goodsAdapter.setItems(GoodsDao.getInstance()
				.getGoodsList(activity.getStoreId()));
		activity.goodsListView.setAdapter(activity.goodsAdapter);
		activity.goodsAdapter.notifyDataSetChanged();
		activity.showNormalTitle();
	}

}
