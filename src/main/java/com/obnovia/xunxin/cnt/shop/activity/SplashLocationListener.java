/*
 * Location callback that copies each non-null fix's latitude and longitude into the activity's
 * appSettings.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** Keeps the latest fix in the settings (in memory) while the splash screen waits. */
/*default*/ class SplashLocationListener implements BDLocationListener {

	final SplashActivity activity;

	/*default*/ SplashLocationListener(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	public void onReceiveLocation(BDLocation location) {
		// A null fix is skipped, so the previous coordinates stay in place.
		if (location != null) {
			activity.appSettings.setLatitude(location.getLatitude());
			activity.appSettings.setLongitude(location.getLongitude());
		}
	}
}
