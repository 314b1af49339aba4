/*
 * Click handler that finishes the GoodsDetailActivity given at construction; the clicked view
 * itself is ignored.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class CloseDetailListener implements android.view.View.OnClickListener {
    final GoodsDetailActivity activity;

    CloseDetailListener(GoodsDetailActivity goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
