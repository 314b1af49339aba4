package com.obnovia.xunxin.cnt.shop.activity;

import android.database.ContentObserver;

class MessageObserver extends ContentObserver {

    final MainChatFragment chatFragment;

    public MessageObserver(MainChatFragment mainChatFragment) {
        super(mainChatFragment.handler);
        this.chatFragment = mainChatFragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        chatFragment.handler.post(new MessageRefreshRunnable(this));
    }
}
