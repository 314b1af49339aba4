package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2, sent by onLoadMore, widens the visible page over the orders already held.
 */
class RefreshHandler  extends Handler{

	final OrderOneFragment orderFragment;

	RefreshHandler(OrderOneFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			orderFragment.showOrders(OrderOneFragment.currentPage, orderFragment.orders, 2);
			
			break;
		default:
			break;
		}
	}

}
