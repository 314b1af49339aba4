/*
 * Runs StoreService.loadStoreGrade with type 0 off the caller's thread, since checkUpdate blocks;
 * the response arrives as an action.DownGengXin broadcast.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

class UpdateCheckThread extends Thread {
	final SyncService owner;

	UpdateCheckThread(SyncService owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		StoreService store = new StoreService(SyncService.appContext);
		store.loadStoreGrade(owner.accountKey, 0);
	}
}
