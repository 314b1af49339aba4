/*
 * Builds Intents that carry a store id in the "store_id" extra, aimed at a given class, at an
 * action, or with no target at all.
 */
package com.obnovia.xunxin.cnt.qpyc.util;

import android.content.Context;
import android.content.Intent;

public class StoreIntents {

	public static Intent createIntent(Context context, Class class1, String storeId) {
		Intent intent = new Intent(context, class1);
		intent.putExtra("store_id", storeId);
		return intent;
	}
	
	public static Intent createStoreIntent(String storeId) {
		Intent intent = new Intent();
		intent.putExtra("store_id", storeId);
		return intent;
	}
	
	public static Intent createActionIntent(String action, String storeId) {
		Intent intent = new Intent(action);
		intent.putExtra("store_id", storeId);
		return intent;
	}
}
