/*
 * Runs one advertisement sync for the owning SyncService's account, off the caller's thread,
 * through DataService and the shared app context.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

class ChannelSyncThread extends Thread {
	final SyncService owner;

	ChannelSyncThread(SyncService owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		DataService data = new DataService(SyncService.appContext);
		data.submit(owner.accountKey);
	}
}
