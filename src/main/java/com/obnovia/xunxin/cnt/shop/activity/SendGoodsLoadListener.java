/*
 * Click listener that switches the send-goods screen to its search title bar through
 * showSearchTitle.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SendGoodsLoadListener implements View.OnClickListener {

	final SendGoodsActivity activity;
	
	SendGoodsLoadListener(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showSearchTitle();
	}

}
