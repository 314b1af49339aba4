/*
 * Runs load-more for the history fragment on the thread that created the handler: message 2
 * redraws the current orders up to the static page, and other codes are ignored.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

class OrderHistoryHandler extends Handler {

	final OrderHistoryFragment fragment;
	OrderHistoryHandler(OrderHistoryFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {// 根据消息的不同做不同的处理
		case 2:
			fragment.refreshList(OrderHistoryFragment.page, fragment.orders, 2);// 加载下一页
			break;
		default:
			break;
		}
	}
}
