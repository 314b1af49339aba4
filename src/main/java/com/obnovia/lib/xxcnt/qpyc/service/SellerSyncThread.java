/*
 * Background thread that hands CollectService.loadByCode the account key and the user id held by
 * AppSettings, rather than a stored version.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/** 店员同步线程 */
class SellerSyncThread extends Thread {

	final SyncService owner;

	SellerSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {

		/* 获取店员同步服务 */
		CollectService collectService = new CollectService(
				SyncService.appContext);

		int id = AppSettings.getInstance().getUserId();
		/* 执行店员同步 */
		collectService.loadByCode(owner.accountKey, id);
	}
}
