/*
 * Broadcasts an intent carrying a store_id extra, through a context kept in a static field that
 * every caller of the singleton shares.
 */
package com.obnovia.lib.xxcnt.qpyc.cache;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {

	private static BroadcastSender instance;
	private static Context context;

	public static BroadcastSender getInstance() {
		if (instance == null) {
			instance = new BroadcastSender();
		}
		return instance;
	}

	public void setContext(Context context) {
		BroadcastSender.context = context;
	}

	public void sendStoreBroadcast(String action, String store_id) {
		// With no context set the call does nothing, so broadcasts sent before setContext are
		// dropped.
		if (context != null) {
			Intent intent = new Intent(action);
			intent.putExtra("store_id", store_id);
			context.sendBroadcast(intent);
		}
	}
}
