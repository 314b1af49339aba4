package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

class OrderConfirmHandler extends Handler{
	final OrderConfirmFragment activity;
	
	OrderConfirmHandler(final OrderConfirmFragment fragment){
		this.activity = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		// Posted by onLoadMore; redraws the held items in incremental mode with the fragment's page
		// index.
		case 2:

			activity.refreshList(activity.pageIndex, activity.items, 2);
			break;
		}

	}
}
