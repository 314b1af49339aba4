/*
 * Click handler that closes the store search screen by finishing its activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreSearchFinishListener implements View.OnClickListener {

    final StoreSearchActivity activity;

    StoreSearchFinishListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
