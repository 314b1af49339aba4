/*
 * Background thread, started by SyncService.startSalesSync, that first broadcasts the
 * DownNoticeDataStart action and then reads the "notice" version for the account and passes it to
 * NoticeService.sendNotice.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Intent;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

/** 应用消息同步线程 */

class NoticeSyncThread extends Thread {
	final SyncService owner;

	NoticeSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {
		// 广播下载消息数据开始
		Intent intent = new Intent();
		// The broadcast goes out before the service is built or the version read, so receivers
		// hear of the start even if the sync afterwards fails.
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownNoticeDataStart");

		SyncService.appContext.sendBroadcast(intent);

		// 获取应用消息同步服务
		NoticeService noticeService = new NoticeService(SyncService.appContext);

		String versionId = VersionDao.getInstance().getVersionValue(
				owner.accountKey, "notice");

		Log.d("SyncService", " " + versionId);

		// 执行应用消息同步
		noticeService.sendNotice(owner.accountKey, versionId);
	}
}
