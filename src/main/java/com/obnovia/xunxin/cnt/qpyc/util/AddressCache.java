/*
 * Stores one integer, an address position, per user in a multi-process SharedPreferences file
 * named after the user id. setContext must run before the first getInstance, since the constructor
 * opens the file only when a context is set; the first instance is then returned for every later
 * userId.
 */
package com.obnovia.xunxin.cnt.qpyc.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

@TargetApi(11)
public class AddressCache implements SharedPreferences.OnSharedPreferenceChangeListener {

	private SharedPreferences prefs;
	protected static Context appContext = null;

	public static AddressCache instance = null;

	public static AddressCache getInstance(String userId) {
		if (instance == null) {
			instance = new AddressCache(userId);
		}
		return instance;
	}

	public AddressCache(String userId) {
		if (appContext != null) {
			prefs = appContext.getSharedPreferences("xx_cnt_address_" + userId,
					Context.MODE_MULTI_PROCESS);
			prefs.registerOnSharedPreferenceChangeListener(this);
		}
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

	}

	public int getAddressPos() {
		// 0 until a position has been saved.
		return prefs.getInt("address_pos", 0);
	}

	public void setAddressPos(int pos) {
		prefs.edit().putInt("address_pos", pos).commit();
	}
}
