/*
 * Forwards each read notice to the MessageNotifier given at construction, keyed by the newjid
 * extra.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A chat marked read (xunxincnt.notice.read, extra newjid = the partner's user name) takes its
 * notification away.
 */
class NoticeReadReceiver extends BroadcastReceiver {
	private final MessageNotifier notifier;

	NoticeReadReceiver(MessageNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without newjid passes null on to cancelNotification.
		notifier.cancelNotification(intent.getStringExtra("newjid"));
	}
}
