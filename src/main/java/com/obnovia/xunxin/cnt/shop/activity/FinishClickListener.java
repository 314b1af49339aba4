/*
 * Click handler that finishes the LoginNewPassWordActivity it was built with, whichever view was
 * clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**结束页面*/
/*default*/ class FinishClickListener implements View.OnClickListener {
    final LoginNewPassWordActivity activity;

    /*default*/ FinishClickListener(LoginNewPassWordActivity loginNewPassWordActivity) {
        activity = loginNewPassWordActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
