package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class AroundStoreClickListener implements View.OnClickListener {

    final MainChatFragment chatFragment;

    AroundStoreClickListener(MainChatFragment mainChatFragment) {
        chatFragment = mainChatFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = chatFragment.getStoreIntent();
        intent.setClass(chatFragment.getActivity(), AroundStoreListActivity.class);
        intent.putExtra("comein_type", 1);
        chatFragment.startActivity(intent);
    }
}
