/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The activity reference
 * is not read.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;

class StoreServiceDismissListener implements DialogInterface.OnClickListener {

    final StoreServiceActivity activity;

    StoreServiceDismissListener(StoreServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
