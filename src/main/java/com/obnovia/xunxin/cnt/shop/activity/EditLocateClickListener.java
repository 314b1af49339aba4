/*
 * On click, asks the map edit screen to start locating again.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class EditLocateClickListener implements View.OnClickListener {
    final BaiDuMapEditActivity activity;

    EditLocateClickListener(BaiDuMapEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestLocate();
    }
}
