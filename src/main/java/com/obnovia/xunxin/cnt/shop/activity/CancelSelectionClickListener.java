/*
 * Leaves message selection mode: hides the delete bar, restores the function bar and turns off
 * selection in the chat adapter.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class CancelSelectionClickListener  implements View.OnClickListener {

    final MessageMenuClickListener listener;

    CancelSelectionClickListener(MessageMenuClickListener messageMenuClickListener)
    {
        this.listener = messageMenuClickListener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.msgDelLayout.setVisibility(View.GONE);
        listener.activity.funcChooseLayout.setVisibility(View.VISIBLE);
        listener.activity.chatAdapter.setSelectMode(false);
        // Redraws the list so the rows reflect the mode change.
        listener.activity.chatAdapter.notifyDataSetChanged();
    }
}
