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
		// Reads the stored "address" version from the "-1" database, where AddressRequest saves
		// it with the addresses, and passes it on as the sync argument.
		String value = VersionDao.getInstance().getVersionValue("-1", "address");
		Log.d("SyncService", "" + value);
		add.fetchAddress(owner.accountKey, value);
	}
}
