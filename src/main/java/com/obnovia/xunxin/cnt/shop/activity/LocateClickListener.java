/*
 * Sets the map view to mode 1, in which refreshMarker centers the map on latLng, then calls
 * requestLocate.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class LocateClickListener implements View.OnClickListener
{
    final BaiDuMapViewActivity activity;

    LocateClickListener(BaiDuMapViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mode = 1;
        activity.requestLocate();
    }
}
