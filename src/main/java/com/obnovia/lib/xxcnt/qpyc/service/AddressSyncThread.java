package com.obnovia.lib.xxcnt.qpyc.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

class AddressSyncThread extends Thread {
	final SyncService owner;

	AddressSyncThread(SyncService owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		AddressService add = new AddressService(SyncService.appContext);
		// Reads the stored "address" version for this account and passes it on as the sync
		// argument.
		String value = VersionDao.getInstance().getVersionValue(owner.accountKey, "address");
		Log.d("SyncService", "" + value);
		add.fetchAddress(owner.accountKey, value);
	}
}
