/*
 * Applies each location fix to the store map. It builds my-location data from the fix's accuracy
 * radius and coordinates and shows it on the map. The map recentres on the fix only for the first
 * fix or when isLocating is set. Both flags are cleared after every fix that gets past the null
 * checks, so later fixes move the marker without panning.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class StoreMapLocationListener implements BDLocationListener {

    final StoreMapActivity activity;

    public StoreMapLocationListener(StoreMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // map view 销毁后不在处理新接收的位置
        if (location == null || activity.mapView == null) {
            return;
        }

        activity.locationData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();

        activity.baiduMap.setMyLocationData(activity.locationData);

        if (activity.isFirstLocate || activity.isLocating) {
            // The fix's coordinates overwrite storeLatLng before the camera moves there.
            activity.storeLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.storeLatLng);
            activity.baiduMap.animateMapStatus(u);
        }
        activity.isFirstLocate = false;
        activity.isLocating = false;
    }
}
