/*
 * Click handler that finishes the CreditstoreActivity given to its constructor, whatever view was
 * clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final CreditstoreActivity activity;

    CloseClickListener(CreditstoreActivity creditstoreactivity) {
        activity = creditstoreactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
