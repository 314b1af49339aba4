/*
 * Static pass-throughs to the AppSettings singleton. Nothing is cached here, so each call sees
 * what was last set. To move the app to another store, call setCurrentStoreId and then login, so
 * that the saved settings carry the new store for SplashActivity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/**
 * The logged-in member's profile as the screens read it, from AppSettings. A value never set
 * reads as "null".
 */
class UserInfo {

	/**
	 * Unlike the string getters, the int values are returned as AppSettings gives them, with no
	 * String.valueOf conversion.
	 */
	static int getUserId() {
		return AppSettings.getInstance().getUserId();
	}

	static String getAvatarUrl() {
		return String.valueOf(AppSettings.getInstance().getHandIcon());
	}

	static String getNickname() {
		return String.valueOf(AppSettings.getInstance().getNickname());
	}

	static String getName() {
		return String.valueOf(AppSettings.getInstance().getTrueName());
	}

	static String getBirthday() {
		return String.valueOf(AppSettings.getInstance().getBirthday());
	}

	static String getLandline() {
		return String.valueOf(AppSettings.getInstance().getGdTel());
	}

	static String getPhone() {
		return String.valueOf(AppSettings.getInstance().getMemberTel());
	}

	static int getSex() {
		return AppSettings.getInstance().getSex();
	}

	/** The store the app opens next: SplashActivity reads it as the last store id. */
	static String getCurrentStoreId() {
		return AppSettings.getInstance().getLastStoreId();
	}

	/**
	 * Follow this with login so that the new id is saved where SplashActivity reads it.
	 */
	static void setCurrentStoreId(String storeId) {
		AppSettings.getInstance().setLastStoreId(storeId);
	}

	/** Saves the settings, so SplashActivity logs in to the current store. */
	static void login() {
		AppSettings.getInstance().save();
	}
}
