/*
 * Background thread that reads the highest stored sign id for the owner's account and passes it,
 * with the account key, to CouponService.claimCoupon.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.dao.SignDao;

/** 签到明细同步线程 */

class AdvertiseSyncThread extends Thread {

	final SyncService owner;

	AdvertiseSyncThread(SyncService owner) {
		this.owner = owner;
	}

	public void run() {
		// The context is read from the static SyncService field when the thread runs, so
		// SyncService.init must already have been called.
		CouponService couponService = new CouponService(SyncService.appContext);
		int maxId = SignDao.getInstance()
				.getMaxSignId(owner.accountKey);
		Log.d("SyncService", "maxid==" + maxId);
		couponService.claimCoupon(owner.accountKey, maxId);

	}

}
