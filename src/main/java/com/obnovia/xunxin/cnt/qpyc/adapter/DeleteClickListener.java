/*
 * Handles a tap on an order row's delete area by asking for confirmation with action code 1, which
 * ConfirmListener turns into a delete request.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.Order;

class DeleteClickListener implements View.OnClickListener {
		final OrderAdapter adapter;
		private final Order order;
		DeleteClickListener(OrderAdapter adapter, Order order) {
			this.adapter = adapter;
			this.order = order;
		}
		public void onClick(View v) {
			adapter.showConfirmDialog(order, "确定要删除订单？(删除后将无法恢复)", 1);
		}
		
	}
