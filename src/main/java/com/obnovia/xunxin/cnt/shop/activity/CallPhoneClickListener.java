/*
 * Dialog button handler that places a call to the number given at construction, by starting an
 * ACTION_CALL intent with a tel: URI from the chat activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneClickListener  implements DialogInterface.OnClickListener {

    final ChatDetailActivity activity;
    private final String phoneNumber;

    CallPhoneClickListener(ChatDetailActivity context, String phoneNumber)
    {
        activity = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The number is appended to "tel:" exactly as given, with no formatting.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(uri);
        activity.startActivity(intent);
    }

}
