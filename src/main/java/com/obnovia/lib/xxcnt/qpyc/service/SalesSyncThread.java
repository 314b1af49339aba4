/*
 * Background thread, started by SyncService.startNoticeSync, that broadcasts the
 * DownSalesDatastart action, reads the "sales" version for the account and passes it to
 * SettingService.saveSetting.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Intent;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

class SalesSyncThread extends Thread {
	final SyncService owner;

	SalesSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {
		// 广播下载优惠数据开始
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownSalesDatastart");

		SyncService.appContext.sendBroadcast(intent);

		// The second constructor argument is passed as null here.
		SettingService settingService = new SettingService(
				SyncService.appContext, null);

		String versionId = VersionDao.getInstance().getVersionValue(
				owner.accountKey, "sales");

		Log.d("SyncService", " " + versionId);

		settingService.saveSetting(owner.accountKey, versionId);
	}
}
