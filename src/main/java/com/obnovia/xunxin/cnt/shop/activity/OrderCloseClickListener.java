/*
 * Closes MemberOrderActivity by calling finish on it, whichever view was clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class OrderCloseClickListener implements View.OnClickListener {
    final MemberOrderActivity activity;

    OrderCloseClickListener(MemberOrderActivity memberOrderActivity) {
        this.activity = memberOrderActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
