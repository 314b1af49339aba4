/*
 * Reads the stored "present" version for the account from VersionDao and passes it to
 * CommentService.sendComment, which hands it to PresentHttp.syncPresent on this background thread.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

class PresentSyncThread extends Thread {
	final SyncService owner;

	PresentSyncThread(SyncService owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		CommentService comm = new CommentService(SyncService.appContext);
		String value = VersionDao.getInstance().getVersionValue(owner.accountKey, "present");
		Log.d("SyncService", "" + value);
		comm.sendComment(owner.accountKey, value);
	}
}
