/*
 * Dialog button handler that places a call to the number given at construction, using a tel: URI
 * with ACTION_CALL.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class StoreServiceCallListener implements DialogInterface.OnClickListener {

    final StoreServiceActivity activity;
    private final String phoneNumber;

    StoreServiceCallListener(StoreServiceActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intentCall = new Intent();
        // ACTION_CALL dials straight away without showing the dialer, and Android requires the
        // CALL_PHONE permission for it.
        intentCall.setAction(Intent.ACTION_CALL);
        intentCall.setData(uri);
        activity.startActivity(intentCall);
    }
}
