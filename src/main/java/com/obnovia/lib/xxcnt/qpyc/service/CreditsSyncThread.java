/*
 * Background thread that reads the "credits" version for the owner's account and passes it to
 * ScoreService.fetchScore on this same thread.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

/** 积分同步线程 */

class CreditsSyncThread extends Thread {
	final SyncService owner;

	CreditsSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {
		// 获取积分同步服务
		ScoreService scoreService = new ScoreService(SyncService.appContext);

		String versionId = VersionDao.getInstance().getVersionValue(
				owner.accountKey, "credits");

		// Appending "" turns a null version into the text "null", so the log call still gets a
		// string.
		Log.d("SyncService", versionId + "");

		// 执行积分同步
		scoreService.fetchScore(owner.accountKey, versionId);
	}
}
