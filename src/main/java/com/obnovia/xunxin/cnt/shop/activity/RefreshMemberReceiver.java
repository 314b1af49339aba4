/*
 * Broadcast receiver bound to one LookMemberActivity: any intent it receives makes that activity
 * redraw the member profile.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the member's profile again after UpdateMemberActivity saved it (action refreshMember).
 */
class RefreshMemberReceiver extends BroadcastReceiver {
	final LookMemberActivity activity;

	RefreshMemberReceiver(LookMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent and its extras are never read; the activity gets the data itself.
		activity.showMemberInfo();
	}
}
