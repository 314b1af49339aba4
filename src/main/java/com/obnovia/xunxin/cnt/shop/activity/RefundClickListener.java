/*
 * Picks the confirm dialog by order state: states 1 to 4 offer buying again (type 23), state 0
 * offers a return (type 0), and other states show nothing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class RefundClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	RefundClickListener(OrderDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.order.state == 4) {// 再次购买
			activity.showConfirmDialog(activity.order, "确定再次购买？",
					23);
		} else if (activity.order.state == 3 || activity.order.state == 2 || activity.order.state == 1) {// 再次购买
			activity.showConfirmDialog(activity.order, "确定再次购买？",
					23);
		} else if (activity.order.state == 0) {// 点击退单
			activity.showConfirmDialog(activity.order, "确定要退单？",
					0);
		}
	}
}
