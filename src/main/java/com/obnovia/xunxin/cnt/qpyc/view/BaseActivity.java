/*
 * Adds intent helpers that go through StoreIntents. One form builds an intent with no target for a
 * given store; the others target a class and take either this screen's store id or an explicit
 * one.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.content.Intent;

import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

/**
 * Base of the screens without fragments. Registration, the SDK start, the title bar, the waiting
 * view and the store id come from BaseFragmentActivity; every Intent made here carries
 * "store_id".
 */
public class BaseActivity extends BaseFragmentActivity {
	/** Public because handlers in the screens' package read it through their activity. */
	public AppSettings appSettings = AppSettings.getInstance();

	/**
	 * An Intent with no target for another store than this screen's.
	 */
	public Intent createIntent(String storeId) {
		return StoreIntents.createStoreIntent(storeId);
	}

	public Intent createIntent(Context context, Class cls) {
		return StoreIntents.createIntent(context, cls, getStoreId());
	}

	/**
	 * Used to open a screen of a store other than this screen's.
	 */
	public Intent createIntent(Context context, Class cls, String storeId) {
		return StoreIntents.createIntent(context, cls, storeId);
	}
}
