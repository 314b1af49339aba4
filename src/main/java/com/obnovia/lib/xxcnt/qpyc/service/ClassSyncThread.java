/*
 * Background thread that calls CategoryService.loadProduct for the owner's account, with no
 * version lookup.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

class ClassSyncThread extends Thread {
	final SyncService owner;

	// 构造方法
	ClassSyncThread(SyncService owner) {
		this.owner = owner;
	}

	// 运行
	public void run() {
		CategoryService categoryService;

		categoryService = new CategoryService(SyncService.appContext);

		// 加载商品
		categoryService.loadProduct(owner.accountKey);
	}
}
