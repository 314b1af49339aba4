/*
 * Keeps WIMService running. On the TIME_TICK action it scans the services currently running and
 * starts WIMService only if none has its class name; any other action it receives starts
 * WIMService without checking. Starting a service that already runs does not create a second
 * instance; Android delivers another onStartCommand to the existing one.
 */
package com.obnovia.srv.cntim.wim;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.TIME_TICK")){
			ActivityManager myManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        // Integer.MAX_VALUE asks for every running service, so the search is not cut short by
	        // a limit.
	        List<RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
	        boolean isServiceExist = false;
	        for(int i = 0 ; i<runningService.size();i++){
	                // Matched by fully qualified class name, the same form
	                // ComponentName.getClassName returns.
	                if(WIMService.class.getName().equals(runningService.get(i).service.getClassName())){
	                        isServiceExist = true;
	                        break;
	                }
	        }
	        if(!isServiceExist){
	        	context.startService(new Intent(context,WIMService.class));
	        }
		}else{
			// Reached for every action other than TIME_TICK, with no running check.
			context.startService(new Intent(context,WIMService.class));
		}
	}

}
