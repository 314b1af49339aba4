/*
 * Handles location fixes on the map edit screen. Each non-null fix updates the my-location data
 * while the map view exists, but only the first fix, or one arriving while locating is set, moves
 * the selection. That fix either becomes the static selectedLatLng and is reverse-geocoded, or,
 * when an address is already known and locating is off, the address is forward-geocoded instead.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;

class MapEditLocationListener implements BDLocationListener
{
    final BaiDuMapEditActivity activity;

    MapEditLocationListener(BaiDuMapEditActivity activity)
    {
        this.activity = activity;
    }

    public void centerAndReverseGeocode()
    {
        // Centers the map on the static selectedLatLng, then posts the reverse geocode to the UI
        // thread. ReverseGeoCodeRunnable reads selectedLatLng when it runs.
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(BaiDuMapEditActivity.selectedLatLng));
        activity.runOnUiThread(new ReverseGeoCodeRunnable(this));
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if ((location == null) || (activity.mapView == null))
        {
            return;
        }

        activity.myLocationData = new MyLocationData.Builder()
                .accuracy(location.getRadius()).direction(100.0f)
                .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(activity.myLocationData);

        if (activity.firstLocate || activity.locating)
        {
            if (TextUtils.isEmpty(activity.address) || activity.locating)
            {
                BaiDuMapEditActivity.selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                centerAndReverseGeocode();
            }
            else
            {
                activity.geoCoder.geocode(new GeoCodeOption().city("").address(activity.address));
            }
        }
        // Both flags are cleared after every handled fix, so later fixes only update the location
        // data.
        activity.firstLocate = false;
        activity.locating = false;
    }
}
