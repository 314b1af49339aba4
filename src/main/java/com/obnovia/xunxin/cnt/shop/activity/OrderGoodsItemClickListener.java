/*
 * Opens the goods detail screen for the tapped goods line, passing that goods object and pre_view
 * 1 on the activity's store intent.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class OrderGoodsItemClickListener implements AdapterView.OnItemClickListener {
	final OrderDetailActivity activity;

	OrderGoodsItemClickListener(OrderDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Bundle bundle = new Bundle();
		// The position indexes order.goodsList directly, so the list must show goods in that
		// order.
		bundle.putSerializable("goodsBean", (Serializable) activity.order.goodsList.get(position));
		bundle.putInt("pre_view", 1);
		Intent intent = activity.getStoreIntent();
		intent.putExtras(bundle);
		intent.setClass(activity, GoodsDetailActivity.class);
		activity.startActivity(intent);
	}
}
