/*
 * Opens the goods detail screen for a tapped goods row. It passes the adapter's item at that
 * position as the goodsBean extra and sets pre_view to 1.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SendGoodsItemClickListener implements AdapterView.OnItemClickListener {

	final SendGoodsActivity activity;
	
	SendGoodsItemClickListener(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The cast needs each item in the adapter list to be Serializable; any other item throws
		// ClassCastException here.
		bundle.putSerializable("goodsBean",
				(Serializable) activity.goodsAdapter.getItems().get(position));
		Intent intent = activity.createIntent(activity.context,
				GoodsDetailActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("pre_view", 1);
		activity.context.startActivity(intent);
	}

}
