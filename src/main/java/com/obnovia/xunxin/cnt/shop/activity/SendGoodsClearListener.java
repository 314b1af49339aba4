/*
 * Click listener that empties the goods search field; the text watcher starts no search for an
 * empty field.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SendGoodsClearListener implements View.OnClickListener {

	final SendGoodsActivity activity;
	
	SendGoodsClearListener(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEditText.setText("");
	}

}
