/*
 * Click handler that passes the detail screen's current goodsBean to the activity's
 * showBuyNumDialog, so the dialog always works on the goods on display.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class GoodsActionClickListener implements android.view.View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsActionClickListener(GoodsDetailActivity goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showBuyNumDialog(activity.goodsBean);
    }
}
