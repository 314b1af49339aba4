/*
 * Click listener that closes the send-goods screen by finishing the SendGoodsActivity it holds.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SendGoodsCloseListener implements View.OnClickListener {

	final SendGoodsActivity activity;
	
	SendGoodsCloseListener(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
