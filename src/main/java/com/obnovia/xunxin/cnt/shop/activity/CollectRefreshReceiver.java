/*
 * Calls loadData on the owning activity for every broadcast it gets; the intent's action and
 * extras are never read.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the favourites when a favourite changes elsewhere.
 */
class CollectRefreshReceiver extends BroadcastReceiver {
	final GoodsCollectActivity activity;

	CollectRefreshReceiver(GoodsCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadData();
	}
}
