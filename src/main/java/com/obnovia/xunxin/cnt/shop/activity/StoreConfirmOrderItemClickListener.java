/*
 * Item click listener for the confirm-order list that opens GoodsDetailActivity for the tapped
 * cart item.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/** Opens the tapped goods, as the cart's CartItemClickListener does. */
class StoreConfirmOrderItemClickListener implements AdapterView.OnItemClickListener {
	final StoreConfirmOrderActivity activity;

	StoreConfirmOrderItemClickListener(StoreConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = activity.createIntent(activity, GoodsDetailActivity.class);
		// position indexes cartItems directly, so the adapter must list cartItems in the same
		// order. The item must be Serializable to go in as the goodsBean extra.
		intent.putExtra("goodsBean", (Serializable) activity.cartItems.get(position));
		activity.startActivity(intent);
	}
}
