/*
 * Handles replies to a credits request from MemberCreditsDetailActivity. On message 100, success
 * broadcasts the activity's store intent with the credits-update action that CreditsUpdateReceiver
 * listens for. Failure hides the loading view and toasts the server's message.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class MemberCreditsHandler extends Handler {
    final MemberCreditsDetailActivity activity;

    MemberCreditsHandler(MemberCreditsDetailActivity memberCreditsDetailActivity) {
        this.activity = memberCreditsDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The result is read for every message, but only case 100 dereferences it, so a what-100
        // message must carry it under "result".
        HttpResult httpResult = (HttpResult) message.getData().getSerializable("result");
        switch (message.what) {
            case 100:
                if (httpResult.isSuccess()) {
                    Intent newIntent = this.activity.getStoreIntent();
                    newIntent.setAction("action.upadte_myadd_credit");
                    this.activity.sendBroadcast(newIntent);
                    return;
                }
                this.activity.loadingView.setVisibility(View.GONE);
                Toast.makeText(this.activity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
