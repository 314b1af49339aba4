package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;

class ChatItemClickListener implements AdapterView.OnItemClickListener {

    final MainChatFragment chatFragment;

    ChatItemClickListener(MainChatFragment mainChatFragment) {
        chatFragment = mainChatFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position == 0) {
            Intent intent = chatFragment.createIntent(chatFragment.context, OtherChatActivity.class);
            chatFragment.startActivity(intent);
        } else {// 进入详情消息界面
            ChatItem ciItem = (ChatItem) chatFragment.messageAdapter
                    .getItem(position);
            Intent intent = chatFragment.createIntent(chatFragment.getActivity(), ChatDetailActivity.class, chatFragment.getStoreId());
            intent.putExtra("jid", ciItem.getJid());
            intent.putExtra("type", ciItem.getType());
            intent.putExtra("title", ciItem.getTitle());
            chatFragment.startActivity(intent);
        }
    }
}
