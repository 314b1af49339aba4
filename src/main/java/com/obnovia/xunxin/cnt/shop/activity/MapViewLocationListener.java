/*
 * Places the single marker on the map view screen and keeps the my-location data current. On the
 * first fix, or when locating is set, a point is chosen: stored latitude and longitude strings
 * win, otherwise a known address is forward-geocoded, otherwise the fix itself is used. A chosen
 * point goes into latLng, and refreshMarker redraws the marker, reading mode to decide where the
 * camera goes.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.obnovia.lib.util.ViewUtil;
import com.obnovia.xunxin.cnt.qpyc.R;

class MapViewLocationListener implements BDLocationListener
{
    final BaiDuMapViewActivity activity;

    MapViewLocationListener(BaiDuMapViewActivity baiDuMapViewActivity)
    {
        activity = baiDuMapViewActivity;
    }

    final void refreshMarker()
    {
        // Mode 1 animates to the marker point latLng and mode 0 to the device's last fix. Any
        // other mode leaves the camera where it is, but the marker is still redrawn at latLng.
        if (activity.mode == 1)
        {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(activity.latLng);
            activity.baiduMap.animateMapStatus(u);
        }
        else if (activity.mode == 0)
        {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(activity.myLocationData.latitude, activity.myLocationData.longitude));
            activity.baiduMap.animateMapStatus(u);
        }

        // Only one marker exists at a time: the previous one and any info window are removed
        // first.
        if (activity.marker != null)
        {
            activity.marker.remove();
            activity.baiduMap.hideInfoWindow();
        }

        // The marker icon is the map_tap layout with the address in its popup text, rendered to a
        // bitmap.
        View mapTap = LayoutInflater.from(activity).inflate(R.layout.map_tap, null);
        TextView textView = (TextView) mapTap.findViewById(R.id.popup);
        textView.setText(activity.address);
        activity.bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(ViewUtil.toBitmap(activity, mapTap));

        activity.overlayOptions = new MarkerOptions().position(activity.latLng).icon(activity.bitmapDescriptor);
        activity.marker = (Marker) activity.baiduMap.addOverlay(activity.overlayOptions);
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if ((location == null) || (activity.mapView == null))
        {
            return;
        }
        activity.myLocationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100.0f).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(activity.myLocationData);
        if (activity.firstLocate || activity.locating)
        {
            if ((TextUtils.isEmpty(activity.longitude)) || (TextUtils.isEmpty(activity.latitude)))
            {
                if (!TextUtils.isEmpty(activity.address))
                {
                    // Only a geocode request is issued here; refreshMarker is not called in this
                    // branch.
                    activity.geoCoder.geocode(new GeoCodeOption().city("").address(activity.address));
                }
                else
                {
                    activity.latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    refreshMarker();
                }
            }
            else
            {
                // Both strings must parse as decimals, or parseDouble throws
                // NumberFormatException. For example, latitude "22.54" and longitude "113.93" give
                // LatLng(22.54, 113.93).
                activity.latLng = new LatLng(Double.parseDouble(activity.latitude), Double.parseDouble(activity.longitude));
                refreshMarker();
            }
        }
        activity.firstLocate = false;
        activity.locating = false;
    }
}
