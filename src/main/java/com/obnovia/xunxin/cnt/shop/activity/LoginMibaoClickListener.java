/*
 * Click handler that asks LoginMibaoActivity to show its exit confirmation, whichever view was
 * clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/*default*/ class LoginMibaoClickListener implements View.OnClickListener {

    final LoginMibaoActivity activity;

    /*default*/ LoginMibaoClickListener(LoginMibaoActivity loginMibaoActivity) {
        activity = loginMibaoActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitConfirm();
    }
}
