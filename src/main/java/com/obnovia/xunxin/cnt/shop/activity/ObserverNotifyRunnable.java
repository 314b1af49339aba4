package com.obnovia.xunxin.cnt.shop.activity;

class ObserverNotifyRunnable implements Runnable {
	final ChatMessageObserver observer;

	ObserverNotifyRunnable(ChatMessageObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		// Reloads the chat list after message data changes.
		observer.chatActivity.loadNotices();
	}
}
