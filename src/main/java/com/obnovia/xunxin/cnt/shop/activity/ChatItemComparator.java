package com.obnovia.xunxin.cnt.shop.activity;

import java.util.Comparator;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;

public class ChatItemComparator implements Comparator {

    final MainChatFragment chatFragment;

    public ChatItemComparator(MainChatFragment mainChatFragment) {
        this.chatFragment = mainChatFragment;
    }

    public int compareItems(ChatItem chatItem1, ChatItem chatItem2) {
        int resultflag = -1;
        if (!"其他商家".equals(chatItem1.getTitle())) {
            if ("其他商家".equals(chatItem2.getTitle())) {
                resultflag = 1;
            } else {
                String jid1 = CommonUtil.normalizeJid(chatItem1.getJid());
                String jid2 = CommonUtil.normalizeJid(chatItem2.getJid());
                int topCount1 = chatFragment.memberPrefs.getInt(jid1, 0);
                int topCount2 = chatFragment.memberPrefs.getInt(jid2, 0);
                if (topCount1 > topCount2) {
                    resultflag = -1;
                } else if (topCount1 < topCount2) {
                    resultflag = 1;
                } else if (chatItem1.getTime() > chatItem2.getTime()) {
                    resultflag = -1;
                } else if (chatItem1.getTime() < chatItem2.getTime()) {
                    resultflag = 1;
                } else {
                    resultflag = jid1.compareTo(jid2);
                }
            }
        }

        return resultflag;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareItems((ChatItem) item1, (ChatItem) item2);
    }

}
