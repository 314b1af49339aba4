package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.service.MessageService;

class ChatFragmentReceiver extends BroadcastReceiver {

    final MainChatFragment chatFragment;

    ChatFragmentReceiver(MainChatFragment mainChatFragment) {
        chatFragment = mainChatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String currentStoreId = chatFragment.getStoreId();
        String action = intent.getAction();
        String storeId = intent.getStringExtra("store_id");

        if (currentStoreId.equals(storeId) && action.equals(
                "com.obnovia.xunxin.cnt.qpyc.intent.action.syncsellerover"))
            chatFragment.loadNotices();
        else if (action.equals("xunxincnt.notice.arrive") && !currentStoreId.equals(storeId)) {
            String newjid = intent.getStringExtra("newjid");
            newjid = CommonUtil.normalizeJid(newjid);
            if (SellerDao.getInstance().findByMemberName(storeId, newjid).unreadCount == 0)
                new MessageService(chatFragment.context).loadMessages(storeId);
        }
    }
}
