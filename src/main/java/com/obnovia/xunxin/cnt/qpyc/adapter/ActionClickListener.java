/*
 * Picks the confirmation for an order row's action button from order.state: states 2, 3 and 4
 * confirm with action code 23, state 0 with code 0, and state 1 shows no dialog.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Order;

class ActionClickListener implements View.OnClickListener {
		final OrderAdapter adapter;
		private final Order order;
		ActionClickListener(OrderAdapter adapter, Order order) {
			this.adapter = adapter;
			this.order = order;
		}
		public void onClick(View v) {
			if (order.state == 4 || order.state == 3
					|| order.state == 2) {
				adapter.showConfirmDialog(order, "确定再次购买？", 23);
			} else if(order.state == 0){
				adapter.showConfirmDialog(order, "确定要退单？",  0);
			}
		}
		
	}
