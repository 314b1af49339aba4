/*
 * Dialog button handler whose only action is to dismiss the dialog whose button was pressed.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.DialogInterface;

/**
 * dismiss dialog
 *
*/
class DismissClickListener implements DialogInterface.OnClickListener {

    final ChatDetailActivity activity;

    DismissClickListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
