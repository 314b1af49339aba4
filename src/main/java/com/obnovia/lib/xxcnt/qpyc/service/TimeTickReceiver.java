/*
 * On each tick, scans the running-services list for the class
 * com.obnovia.srv.cntim.wim.WIMService. When no entry matches, it sends a start intent with the im
 * action, limited to this app's own package so only its own components can answer.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// On every time tick, starts the IM service again if it is not running.
class TimeTickReceiver extends BroadcastReceiver {
	final SyncDataService service;
	TimeTickReceiver(SyncDataService service) {
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			ActivityManager manager = (ActivityManager) service.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE); 
			boolean required = false;
			// Integer.MAX_VALUE removes the cap on the returned list, so a running match cannot be
			// missed because the list was cut short.
			java.util.List<ActivityManager.RunningServiceInfo> li = manager.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo ri : li) {
				if ("com.obnovia.srv.cntim.wim.WIMService".equals(ri.service.getClassName())) {
					required = true;
				}
			}
			if (!required)
				context.startService(new Intent("com.obnovia.xunxin.cnt.qpyc.intent.action.im").setPackage(context.getPackageName()));
			
		}
	}
}
