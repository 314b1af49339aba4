package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import java.util.Collections;
import java.util.List;

import com.obnovia.xunxin.cnt.qpyc.listener.ChatListListener;

class ChatListCallback implements ChatListListener {

    final MainChatFragment chatFragment;

    ChatListCallback(MainChatFragment mainChatFragment) {
        this.chatFragment = mainChatFragment;
    }

    @Override
    public void onEmpty() {
        chatFragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoaded(List items) {
        chatFragment.loadingView.setVisibility(View.GONE);
        Collections.sort(items, new ChatItemComparator(chatFragment));
        chatFragment.messageAdapter.setItems(items);
        chatFragment.messageAdapter.notifyDataSetChanged();
    }
}
