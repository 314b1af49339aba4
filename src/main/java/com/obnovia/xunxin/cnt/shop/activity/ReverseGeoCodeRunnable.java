/*
 * Requests a reverse geocode of BaiDuMapEditActivity.selectedLatLng through the edit activity's
 * geoCoder.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class ReverseGeoCodeRunnable implements Runnable
{
    final MapEditLocationListener listener;

    ReverseGeoCodeRunnable(MapEditLocationListener locationListener)
    {
        listener = locationListener;
    }

    @Override
    public void run()
    {
        // The static point is read when run executes, not when the runnable is created.
        listener.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(BaiDuMapEditActivity.selectedLatLng));
    }

}
