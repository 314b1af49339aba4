/*
 * Click handler that closes the store map screen by finishing the activity it was built with.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreMapFinishListener implements View.OnClickListener {

    final StoreMapActivity activity;

    StoreMapFinishListener(StoreMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
