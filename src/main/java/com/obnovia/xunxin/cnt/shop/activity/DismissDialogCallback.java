/*
 * Button action for a ConfirmDialog that only closes the dialog; onAction touches the dialog
 * alone, not the stored activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

/*default*/ class DismissDialogCallback implements ActionCallback {

    final LoginMibaoActivity activity;

    private final ConfirmDialog dialog;
    /*default*/ DismissDialogCallback(LoginMibaoActivity loginMibaoActivity,
            ConfirmDialog confirmDialog) {
        activity = loginMibaoActivity;
        dialog = confirmDialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
