/*
 * Takes one location fix for the around-store list and copies its coordinates into the activity.
 * It then starts a store lookup by channel, with replies going to the activity's handler under
 * code 100. Finally it stops the location client and saves the coordinates to app settings when
 * both are nonzero.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obnovia.lib.xxcnt.qpyc.service.StoreService;

class AroundStoreLocationListener implements BDLocationListener {

    final AroundStoreListActivity activity;

    AroundStoreLocationListener(AroundStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }

        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();

        // The coordinates are written to the activity before this lookup starts.
        new StoreService(activity.context, activity.handler, 100).loadStoreByKey(activity.channelId);

        activity.locationClient.stop();

        // A fix with a zero latitude or longitude is not saved, so the earlier stored position
        // stays.
        if (activity.latitude.doubleValue() != 0 && activity.longitude.doubleValue() != 0) {
            activity.appSettings.setLatitude(activity.latitude.doubleValue());
            activity.appSettings.setLongitude(activity.longitude.doubleValue());
            activity.appSettings.save();
        }
    }
}
