/*
 * Deletes the messages selected in the chat list, then leaves selection mode and calls
 * loadStoreInfo on the activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.net.Uri;
import android.view.View;

import com.obnovia.srv.cntim.qpyc.dao.IMProvider;

import java.util.List;

class DeleteSelectedClickListener implements View.OnClickListener {

    final MessageMenuClickListener listener;

    DeleteSelectedClickListener(MessageMenuClickListener messageMenuClickListener)
    {
        this.listener = messageMenuClickListener;
    }

    @Override
    public void onClick(View v) {
        // Selection entries are cast to String and used as message _id values.
        List selectList = listener.activity.chatAdapter.getSelection();
        System.out.println(selectList.toString());
        Uri deleteUri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");
        for (int i = 0; i < selectList.size(); i++) {
            // Issues one delete per id against the IM provider's message URI. An empty selection
            // deletes nothing but still exits selection mode.
            listener.activity.context.getContentResolver().delete(deleteUri, "_id = ?", new String[] { (String) selectList.get(i) });
        }
        listener.activity.msgDelLayout.setVisibility(View.GONE);
        listener.activity.funcChooseLayout.setVisibility(View.VISIBLE);
        listener.activity.chatAdapter.setSelectMode(false);

        listener.activity.loadStoreInfo();
    }
}
