/*
 * Background thread that reads the "exchange" version for the owner's account, logs it and passes
 * it to GoodsService.fetchItems.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

/** 兑换同步线程 */
class ExchangeSyncThread extends Thread {

	final SyncService owner;

	ExchangeSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {

		/* 获取兑换同步服务 */
		GoodsService goodsService = new GoodsService(SyncService.appContext);

		/* 执行兑换同步 */
		String versionId = VersionDao.getInstance().getVersionValue(
				owner.accountKey, "exchange");

		Log.d("SyncService", "syncExchangeCase\uff1aversion==" + versionId);

		// The version string goes through unchecked, null included.
		goodsService.fetchItems(owner.accountKey, versionId);

	}
}
