/*
 * Opens OrderDetailActivity for a tapped order row. It starts from an account-specific intent
 * built by StoreIntents.createStoreIntent and passes the whole order under the extra key "msg", so
 * Order must be Serializable or Parcelable.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.xunxin.cnt.shop.activity.OrderDetailActivity;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

class OrderClickListener implements View.OnClickListener {
		final OrderAdapter adapter;
		private final Order order;
		OrderClickListener(OrderAdapter adapter, Order order) {
			this.adapter = adapter;
			this.order = order;
		}
		@Override
		public void onClick(View v) {
			Intent intent = StoreIntents.createStoreIntent(
					adapter.account);
			intent.setClass(adapter.context, OrderDetailActivity.class);
			intent.putExtra("msg", order);
			adapter.context.startActivity(intent);
		}
		
	}
