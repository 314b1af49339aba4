/*
 * Background thread that calls MessageService.loadMessages for the owner's account, with no
 * version lookup.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

/** 短语同步线程 */

class PhraseSyncThread extends Thread {
	final SyncService owner;

	PhraseSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {

		// 获取短语同步服务
		MessageService messageService = new MessageService(
				SyncService.appContext);
		// 执行短语同步
		messageService.loadMessages(owner.accountKey);
	}
}
