/*
 * Turns order broadcasts into activity messages: the take-orders action sends code 1 and the
 * return-orders action sends code 2 through sendOrderMessage, each with the OrderId extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderActionReceiver extends BroadcastReceiver {
    final MemberOrderActivity activity;

    OrderActionReceiver(MemberOrderActivity memberOrderActivity) {
        this.activity = memberOrderActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing OrderId defaults to -1, which both checks treat as no order, so nothing is
        // sent.
        int orderId = intent.getIntExtra("OrderId", -1);
        if (action.equals("action.takeOrders")) {
            if (orderId > -1) {
                this.activity.sendOrderMessage(orderId, 1);
            }
        } else if (action.equals("action.returnOrders") && orderId > -1) {
            this.activity.sendOrderMessage(orderId, 2);
        }
    }
}
