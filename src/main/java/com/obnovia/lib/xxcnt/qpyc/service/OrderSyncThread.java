/*
 * Background thread that broadcasts the DownOrderDatastart action, then reads the version stored
 * under "xxorder" for the account and passes it to OrderService.sendOrder.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Intent;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

/** 订单同步线程 */

class OrderSyncThread extends Thread {
	final SyncService owner;

	OrderSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {
		// 广播下载订单数据开始
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderDatastart");

		SyncService.appContext.sendBroadcast(intent);

		// 获取订单同步服务
		OrderService orderService = new OrderService(SyncService.appContext);

		// The lookup key is "xxorder", not "order"; it must match the key under which this version
		// is stored.
		String versionId = VersionDao.getInstance().getVersionValue(
				owner.accountKey, "xxorder");

		Log.d("SyncService", versionId + "");

		// 执行订单同步
		orderService.sendOrder(owner.accountKey, versionId);
	}
}
