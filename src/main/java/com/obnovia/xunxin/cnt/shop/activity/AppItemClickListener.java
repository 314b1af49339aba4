/*
 * Starts the installed app whose row was tapped, taking its entry by position from the activity's
 * plugins list.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.xunxin.cnt.qpyc.view.AppInfo;

class AppItemClickListener implements AdapterView.OnItemClickListener {

	final MorePackageActivity activity;
	
	AppItemClickListener(MorePackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppInfo app = (AppInfo) activity.plugins.get(position);
		try{
			// getLaunchIntentForPackage yields null for a package without a launcher entry; any
			// exception thrown here or by startActivity is caught and shown as a long toast
			// instead of crashing.
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
			activity.startActivity(intent);
		}
		catch(Exception e){
			Toast.makeText(activity, "该App无法启动！", Toast.LENGTH_LONG).show();
		}
	}

}
