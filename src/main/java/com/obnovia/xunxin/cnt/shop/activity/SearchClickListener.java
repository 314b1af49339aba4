package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final MainChatFragment chatFragment;

    SearchClickListener(MainChatFragment mainChatFragment) {
        chatFragment = mainChatFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = chatFragment.createIntent(chatFragment.context, SearchActivity.class);
        chatFragment.startActivity(intent);
    }
}
