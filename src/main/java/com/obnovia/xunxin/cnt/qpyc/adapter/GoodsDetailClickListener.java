/*
 * Opens the goods detail screen for the goods a view was tagged with. The GoodsBean read from the
 * clicked view's tag goes in as the serializable extra "goodsBean" of an intent that StoreIntents
 * builds from the owning adapter's context and fromPage.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.shop.activity.GoodsDetailActivity;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

class GoodsDetailClickListener implements View.OnClickListener {
	
	final SendGoodsAdapter adapter;

	GoodsDetailClickListener(SendGoodsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		GoodsBean bean = (GoodsBean) v.getTag();
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsBean", bean);
		Intent intent = StoreIntents.createIntent(adapter.context, GoodsDetailActivity.class, adapter.fromPage);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
