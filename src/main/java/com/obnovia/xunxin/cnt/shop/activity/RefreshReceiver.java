/*
 * On the refreshexchange broadcast, starts a new LoadPresentTask that reloads the activity's
 * exchange records; any other action is ignored.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final MyPresentActivity activity;

	RefreshReceiver(MyPresentActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshexchange")) {
			new LoadPresentTask(activity).execute(new Integer[]{0});
		}
	}

}
