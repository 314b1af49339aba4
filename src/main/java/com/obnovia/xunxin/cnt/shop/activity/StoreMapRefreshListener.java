/*
 * Click handler that calls the store map activity's startLocating.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreMapRefreshListener implements View.OnClickListener {

    final StoreMapActivity activity;

    StoreMapRefreshListener(StoreMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLocating();
    }
}
