/*
 * Button action for the password-changed dialog: it dismisses the dialog, then finishes the
 * activity reached through the result handler.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

/*default*/ class FinishDialogCallback implements ActionCallback {

    final NewPassWordResultHandler handler;

    private final ConfirmDialog dialog;

    /*default*/ FinishDialogCallback(NewPassWordResultHandler newPassWordResultHandler,
            ConfirmDialog confirmDialog) {
        handler = newPassWordResultHandler;
        dialog = confirmDialog;
    }

    @Override
    public void onAction() {
        // Dismissing first closes the dialog while its activity still exists.
        dialog.dismiss();
        handler.activity.finish();
    }
}
