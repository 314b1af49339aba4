/*
 * Broadcast receiver for the credit store that reloads the user's credits by starting a new
 * LoadCreditsTask for each broadcast it receives; the intent's contents are ignored.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CreditsRefreshReceiver extends BroadcastReceiver {
		final CreditstoreActivity activity;
		CreditsRefreshReceiver(CreditstoreActivity activity){
			this.activity=activity;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			//刷新积分
			new LoadCreditsTask(activity).execute();
		}
	}
