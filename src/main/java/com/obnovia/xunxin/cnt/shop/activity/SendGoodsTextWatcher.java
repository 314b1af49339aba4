/*
 * Runs a goods search each time the send-goods search text changes to a non-empty value, passing
 * the trimmed text. The before-change and on-change callbacks only print a line.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SendGoodsTextWatcher implements TextWatcher {

	final SendGoodsActivity activity;
	
	SendGoodsTextWatcher(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field starts no search, and text made only of whitespace is passed on as an
		// empty string after trim.
		if (s != null && s.length() > 0) {
			activity.searchGoods(s.toString().trim());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		System.out.println("beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		System.out.println("onTextChanged");
	}

}
