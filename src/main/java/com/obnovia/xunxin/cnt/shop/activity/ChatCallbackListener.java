/*
 * Receives loaded chat messages, places them in the activity's chat adapter, refreshes the list
 * and then posts message 5 to the activity's handler.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.xunxin.cnt.qpyc.callback.MessageLoadCallback;

import java.util.List;

class ChatCallbackListener implements MessageLoadCallback
{
    final ChatDetailActivity activity;

    ChatCallbackListener(ChatDetailActivity context)
    {
        activity = context;
    }

    @Override
    public void onLoadStart()
    {
    }

    @Override
    public void onDataLoaded(List list)
    {
        // Loaded data is dropped if the adapter does not exist yet.
        if (activity.chatAdapter != null)
        {
            activity.chatAdapter.setMessages(list);
            activity.chatAdapter.notifyDataSetChanged();
            activity.handler.sendEmptyMessage(5);
        }
    }

}
