/*
 * Background thread that looks up the stored version under the key "area" for the owner's account
 * and passes it to CategoryService.loadBrand.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

class AreaSyncThread extends Thread {

	final SyncService owner;

	AreaSyncThread(SyncService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CategoryService categoryService = new CategoryService(
				SyncService.appContext);
		String version = VersionDao.getInstance().getVersionValue(
				owner.accountKey, "area");

		categoryService.loadBrand(owner.accountKey, version);
	}
}
