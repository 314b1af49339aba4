/*
 * Closes the map view screen by finishing BaiDuMapViewActivity when the bound view is clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final BaiDuMapViewActivity activity;

    BackClickListener(BaiDuMapViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
