/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the fragment
 * reference it holds.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainStoreFragment fragment;

    DismissDialogListener(MainStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
