/*
 * Handler bound to the store notice activity. It passes each message to the base Handler and acts
 * on none itself.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

class StoreNoticeHandler extends Handler {

    final StoreNoticeActivity activity;

    StoreNoticeHandler(StoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
