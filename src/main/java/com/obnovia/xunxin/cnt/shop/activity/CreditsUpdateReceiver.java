/*
 * Receives broadcasts for a MemberCreditsDetailActivity, whose MemberCreditsHandler sends this
 * same action string after a successful credits request.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CreditsUpdateReceiver extends BroadcastReceiver {
    final MemberCreditsDetailActivity activity;

    CreditsUpdateReceiver(MemberCreditsDetailActivity memberCreditsDetailActivity) {
        this.activity = memberCreditsDetailActivity;
    }

    /**
     * getAction() is dereferenced directly, so an intent with no action throws a
     * NullPointerException here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared, but the result is not used.
        intent.getAction().equals("action.upadte_myadd_credit");
    }
}
