/*
 * Ignores which view was clicked; any view it is set on finishes GoodsCollectActivity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes the collected goods screen.
 */
class GoodsCollectBackListener implements android.view.View.OnClickListener {
    final GoodsCollectActivity activity;

    GoodsCollectBackListener(GoodsCollectActivity goodscollectactivity) {
        activity = goodscollectactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
