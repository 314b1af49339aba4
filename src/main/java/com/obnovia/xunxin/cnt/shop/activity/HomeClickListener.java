/*
 * Click handler that switches the main screen to its store tab and then finishes this collect
 * screen, so the user lands on that tab.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class HomeClickListener implements android.view.View.OnClickListener {
    final GoodsCollectActivity activity;

    HomeClickListener(GoodsCollectActivity goodscollectactivity) {
        activity = goodscollectactivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.getInstance().showStoreTab();
        activity.finish();
    }
}
