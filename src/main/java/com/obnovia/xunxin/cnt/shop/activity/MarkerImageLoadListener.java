/*
 * Counts finished marker icon loads for MapMarkerLoadTask. A cancel, a failure or a success each
 * count once, so addMarkers runs after the last image ends however each one ended.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MarkerImageLoadListener extends SimpleImageLoadingListener {

    /**
     * Holds the task, not an activity, so the map activity is reached through its activity field.
     */
    final MapMarkerLoadTask activity;

    MarkerImageLoadListener(MapMarkerLoadTask activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.activity.activity.selectedIndex++;
        // Fires only when the count equals the number of stores exactly; for example, with 3
        // stores the third finished load triggers addMarkers.
        if (this.activity.activity.selectedIndex == this.activity.activity.allStores
                .size()) {
            this.activity.activity.addMarkers();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.activity.selectedIndex++;
        if (this.activity.activity.selectedIndex == this.activity.activity.allStores
                .size()) {
            this.activity.activity.addMarkers();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.activity.selectedIndex++;
        if (this.activity.activity.selectedIndex == this.activity.activity.allStores
                .size()) {
            this.activity.activity.addMarkers();
        }
    }

}
