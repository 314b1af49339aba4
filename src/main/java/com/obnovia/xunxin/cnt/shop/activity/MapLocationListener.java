/*
 * Receives location fixes from the Baidu location client for the store map screen. It draws each
 * fix as the user's location dot and recenters the map only when a follow or locate was requested.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MapLocationListener implements BDLocationListener {

    final AroundStoreMapActivity activity;

    public MapLocationListener(AroundStoreMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, and so is one that arrives once the activity's map view is null.
        if (null == location || this.activity.mapView == null) {
            return;
        }
        this.activity.locationData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        this.activity.baiduMap.setMyLocationData(this.activity.locationData);
        // The map is recentred, and markerPoint updated, only when followLocation or locating is
        // set. Both flags are then cleared, so later fixes move only the dot.
        if (this.activity.followLocation || this.activity.locating) {
            this.activity.markerPoint = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLng(this.activity.markerPoint);
            this.activity.baiduMap.animateMapStatus(update);
        }
        this.activity.followLocation = false;
        this.activity.locating = false;
    }
}
