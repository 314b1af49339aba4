/*
 * Broadcast receiver that, on each time-tick broadcast, checks whether the sync data service is
 * among the running services and starts it if not. It is built with the WIM service only to reach
 * that service's base context for the activity manager. Intents with other actions are ignored.
 */
package com.obnovia.srv.cntim.wim;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.util.Logger;

import java.util.List;

class SyncServiceWatcher extends BroadcastReceiver
{
	final WIMService service;
	
	SyncServiceWatcher(WIMService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
    {
    	String action = intent.getAction();//收到快要进入分钟的广播
    	
    	if(action.equals(Intent.ACTION_TIME_TICK)) {      
    		boolean  isSyncDataServiceOK = false;
			ActivityManager  myManager =  (ActivityManager)this.service.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service, so the list is not cut short
			// before the search.
			List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
			for (int i = 0 ; i<runningService.size();i++) 
			{
				// Matched by exact class name; the loop keeps going after a match, but the flag
				// stays true.
				if ("com.obnovia.lib.xxcnt.qpyc.service.SyncDataService".equals(runningService.get(i).service.getClassName()))
				{
					isSyncDataServiceOK  = true;
				}
			}

			if(!isSyncDataServiceOK ) //if SyncDataService not start
			{
				// Started by action string within this app, so whichever of its components handles
				// that action is launched.
				context.startService(new Intent("com.obnovia.xunxin.cnt.qpyc.intent.action.synchdata").setPackage(context.getPackageName()));
				Logger.info( "Run SyncDataService...");
			}

    	}
    }
}
