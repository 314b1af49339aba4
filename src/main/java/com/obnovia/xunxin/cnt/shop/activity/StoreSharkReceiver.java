/*
 * Broadcast receiver bound to the shake activity. Its onReceive takes no action on the intent.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StoreSharkReceiver extends BroadcastReceiver {

    final StoreSharkActivity activity;

    StoreSharkReceiver(StoreSharkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
