/*
 * Fills MorePackageActivity's app list with installed packages on a background thread, then shows
 * them. onPreExecute shows the waiting layout; doInBackground converts the raw params and calls
 * loadInstalledApps, which appends one AppInfo per package to the activity's plugins list;
 * onPostExecute passes the result to showApps, which gives plugins to the adapter, attaches the
 * adapter to the list and hides the waiting layout.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.view.AppInfo;

import java.util.List;

public class LoadAppsTask extends AsyncTask {
	final MorePackageActivity activity;

	public LoadAppsTask(MorePackageActivity activity) {
		this.activity = activity;
	}

	protected String loadInstalledApps(String... page) {
		// GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept; plugins is
		// not cleared first, so each run appends every package again.
		List<PackageInfo> packages = activity.getPackageManager()
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo info = packages.get(i);
			AppInfo app = new AppInfo();
			app.name = info.applicationInfo.loadLabel(
					activity.getPackageManager()).toString();
			app.packageName = info.packageName;
			app.icon = info.applicationInfo.loadIcon(activity
					.getPackageManager());
			// 不列出本应用
			if(!app.packageName.equals("com.obnovia.xunxin.cnt.qpyc")){
				activity.plugins.add(app);
			}
		}

		return null;
	}

	protected void showApps(String orders) {
		super.onPostExecute(orders);
		activity.appAdapter.setItems(activity.plugins);

		activity.appList.setAdapter(activity.appAdapter);
		activity.waitingLayout.setVisibility(View.GONE);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadInstalledApps(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showApps((String)result);
	}

	@Override 
    protected void onPreExecute() { 
        super.onPreExecute(); 
        activity.waitingLayout.setVisibility(View.VISIBLE);
    }
	
}
