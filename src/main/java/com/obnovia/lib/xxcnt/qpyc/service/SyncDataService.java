/*
 * Long-running service that listens for the per-minute time tick. onCreate registers a
 * TimeTickReceiver in code, because Android delivers the time-tick broadcast only to receivers
 * registered at runtime. onStartCommand just logs the command extra and returns START_STICKY, so
 * Android recreates the service if it is killed. Binding is refused.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class SyncDataService extends Service{

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK); 
		TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);
		registerReceiver(timeTickReceiver, intentFilter);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
	    // Both null checks are needed because a sticky restart can deliver a null intent.
	    if (intent != null)
	    	if (intent.getExtras() != null)
	    		Log.d("SyncDataService", "start command:" + intent.getExtras().getInt("command"));
	    
	    return START_STICKY;
	}
	
	
}
