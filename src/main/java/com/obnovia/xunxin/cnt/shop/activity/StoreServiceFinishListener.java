/*
 * Click handler that closes the store service screen by finishing its activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreServiceFinishListener implements View.OnClickListener {

    final StoreServiceActivity activity;

    StoreServiceFinishListener(StoreServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
