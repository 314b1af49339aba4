package com.obnovia.xunxin.cnt.shop.activity;

import android.database.ContentObserver;

class ChatMessageObserver extends ContentObserver {
	final OtherChatActivity chatActivity;

	public ChatMessageObserver(OtherChatActivity chatActivity) {
		super(chatActivity.handler);
		this.chatActivity = chatActivity;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Posts to the activity's handler, so loadNotices runs on that handler's thread.
		chatActivity.handler.post(new ObserverNotifyRunnable(this));
	}
}
