/*
 * Receives the outcome of a favourite toggle for the row the adapter touched last. It reads that
 * row's goods, views and page through the adapter's shared fields, so those fields must still
 * describe the same row when the reply arrives.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

/**
 * Result of a row's favourite request (what 1 favourite, 0 not); also runs the delayed fly.
 */
class GoodsListCallback extends Handler {
	final GoodsListAdapter owner;

	GoodsListCallback(GoodsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The host view is hidden whatever the outcome.
		if (owner.hostView != null)
			owner.hostView.setVisibility(View.GONE);
		// The HttpResult arrives as a serializable under key result in the message bundle. A
		// missing result counts as failure.
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		if (result != null && result.isSuccess()) {
			// On success, what 1 marks the anchor view selected and what 0 clears it. The goods is
			// then saved and the refresh action is broadcast on the store intent.
			owner.anchorView.setSelected(msg.what == 1);
			GoodsDao.getInstance().updateGoods(owner.sourcePage, owner.goodsItem);
			Intent intent = StoreIntents.createStoreIntent(owner.sourcePage);
			intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshCollectGoods");
			owner.context.sendBroadcast(intent);
		} else {
			// On failure the local flag is set back: what 1 makes isLove 0, and what 0 makes it 1.
			owner.goodsItem.isLove = 1 - msg.what;
			Toast.makeText(owner.context, "网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
		}
	}
}
