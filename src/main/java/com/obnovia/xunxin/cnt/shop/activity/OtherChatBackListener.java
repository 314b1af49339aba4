/*
 * Bound to the back control of OtherChatActivity; the clicked view is never read.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class OtherChatBackListener implements View.OnClickListener {
	final OtherChatActivity chatActivity;

	OtherChatBackListener(OtherChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		// Back closes the chat list without setting a result.
		chatActivity.finish();
	}
}
