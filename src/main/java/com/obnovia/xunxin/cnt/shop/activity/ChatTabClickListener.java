package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class ChatTabClickListener implements View.OnClickListener {

    final MainChatFragment chatFragment;

    ChatTabClickListener(MainChatFragment mainChatFragment) {
        chatFragment = mainChatFragment;
    }

    @Override
    public void onClick(View v) {
        chatFragment.activityHost
                .openMenu(0);
    }
}
