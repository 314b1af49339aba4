/*
 * Handler on the looper of the thread that creates it. On message 0 it shows how many goods the
 * adapter has selected, and it ignores other codes.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

class SendGoodsHandler extends Handler {

	final SendGoodsActivity activity;
	
	SendGoodsHandler(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int num = activity.goodsAdapter.getSelectedCount();
			// Example: 3 selected goods give "选择 3 件商品".
			activity.selectGoodsText.setText("选择 " + num + " 件商品");
			break;

		default:
			break;
		}
	}

}
