/*
 * Dialog button handler that calls the number captured at construction by launching an ACTION_CALL
 * intent from the store fragment.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final MainStoreFragment fragment;
    private final String phone;

    CallConfirmListener(MainStoreFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored number is appended to the tel: scheme as given, so a phone of 12345 gives the
        // URI tel:12345.
        Uri uri = Uri.parse("tel:" + this.phone);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(uri);
        this.fragment.startActivity(intent);
    }
}
