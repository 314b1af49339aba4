/*
 * Stores the first non-null location fix in app settings and then stops the location client. Null
 * deliveries are ignored and leave the client running.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** 定位监听 */
/*default*/ class LoginLocationListener implements BDLocationListener {

    final LoginActivity activity;

    /*default*/ LoginLocationListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.appSettings.setLatitude(location.getLatitude());
            activity.appSettings.setLongitude(location.getLongitude());
            activity.locationClient.stop();
        }
    }
}
