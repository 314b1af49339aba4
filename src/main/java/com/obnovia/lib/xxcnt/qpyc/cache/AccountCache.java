/*
 * A lazily created singleton that reads the logged-in account's fields from AppSettings on every
 * call, so it keeps no copy of its own and each getter reflects the current settings.
 */
package com.obnovia.lib.xxcnt.qpyc.cache;

import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/**
 * 用户帐号数据缓存
 *
 */
public class AccountCache {
	private static AccountCache instance;

	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static AccountCache getInstance() {
		if (instance == null)
			instance = new AccountCache();
		return instance;
	}
	
	/**
	 * 获取用户id
	 */
	public int getUserId() {
		return AppSettings.getInstance().getUserId();
	}

	/**
	 * 获取用户名
	 * 
	 */
	public String getUserName() {
		return AppSettings.getInstance().getUsername();
	}

	public String getStoreOwner() {
		return AppSettings.getInstance().getPassword();
	}
	
	public String getNickname() {
		return AppSettings.getInstance().getMemberTel();
	}

	/** The saved login password: same as getStoreOwner. */
	public String getPassword() {
		return getStoreOwner();
	}
}
