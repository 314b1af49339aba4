/*
 * Click handler that closes the store notice screen by finishing its activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreNoticeFinishListener implements View.OnClickListener {

    final StoreNoticeActivity activity;

    StoreNoticeFinishListener(StoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
