/*
 * Button action that shows the progress layout, closes the dialog, sets the activity's tel to an
 * empty string, and sends a security phone request for the username through the AccountRequest
 * given at construction.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;

/*default*/ class ResendCodeCallback implements ActionCallback {

    final LoginMibaoActivity activity;

    private final ConfirmDialog dialog;
    private final AccountRequest sender;

    /*default*/ ResendCodeCallback(LoginMibaoActivity loginMibaoActivity,
            ConfirmDialog confirmDialog, AccountRequest request) {
        activity = loginMibaoActivity;
        dialog = confirmDialog;
        sender = request;
    }

    @Override
    public void onAction() {
        activity.layout.setVisibility(View.VISIBLE);
        dialog.dismiss();
        // tel is reset before the call, so the request carries the cleared value.
        activity.tel = "";
        sender.setSecurityPhone(activity.username, activity.tel);
    }
}
