package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes the collected goods screen.
 */
class BackClickListener3 implements android.view.View.OnClickListener {
    final GoodsCollectActivity activity;

    BackClickListener3(GoodsCollectActivity goodscollectactivity) {
        activity = goodscollectactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
