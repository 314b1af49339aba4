/*
 * Closes the map edit screen when clicked, without setting a result.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class EditCloseClickListener implements View.OnClickListener {

    final BaiDuMapEditActivity activity;

    EditCloseClickListener(BaiDuMapEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
