/*
 * Runs loadStoreGrade on its own thread, off the UI thread; it must be started with start(), since
 * calling run() would block the caller.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.xxcnt.qpyc.service.StoreService;

/**
 * The About screen's update check: pullCheck 1, so the reply comes back as action.DownGengXin2
 * to the screen's UpdateReceiver.
 */
class UpdateCheckThread extends Thread {
	final StoreAboutOurActivity activity;

	UpdateCheckThread(StoreAboutOurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new StoreService(activity).loadStoreGrade(activity.getStoreId(), 1);
	}
}
