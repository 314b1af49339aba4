/*
 * Background thread that reads the "goods" version for the owner's account and passes it to
 * CategoryService.loadCategory.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

class GoodsSyncThread extends Thread {

	final SyncService owner;

	GoodsSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {
		CategoryService categoryService = new CategoryService(
				SyncService.appContext);
		String version = VersionDao.getInstance().getVersionValue(
				owner.accountKey, "goods");

		categoryService.loadCategory(owner.accountKey,
				version);
	}

}
