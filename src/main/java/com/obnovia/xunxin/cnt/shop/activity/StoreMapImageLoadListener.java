package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Once the marker image has loaded, or failed to load and shows the fail picture, adds a store
 * marker drawn from the given view at the store's coordinates.
 */
class StoreMapImageLoadListener extends SimpleImageLoadingListener {

    final StoreMapActivity activity;
    private final View markerView;

    StoreMapImageLoadListener(StoreMapActivity activity, View markerView) {
        this.activity = activity;
        this.markerView = markerView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.storeLatLng = new LatLng(activity.storeInfo.getLatitude(), activity.storeInfo.getLongitude());
        activity.markerIcon = BitmapDescriptorFactory.fromBitmap(com.obnovia.lib.util.BitmapUtils.fromView(activity.context, markerView));
        // Anchor (0, 1) pins the icon's bottom-left corner to the store position.
        MarkerOptions options = new MarkerOptions().position(activity.storeLatLng).anchor(0, 1).icon(activity.markerIcon);
        activity.baiduMap.addOverlay(options);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadingComplete(imageUri, view, null);
    }
}
