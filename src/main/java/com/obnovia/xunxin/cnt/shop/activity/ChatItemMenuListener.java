package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.srv.cntim.qpyc.dao.IMProvider;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.Collections;

public class ChatItemMenuListener implements View.OnClickListener {

    final MainChatFragment chatFragment;
    private ChatItem chatItem;
    private int unreadCount = 0;
    private int summaryCount = 0;

    public ChatItemMenuListener(MainChatFragment mainChatFragment, ChatItem chatItem) {
        this.chatFragment = mainChatFragment;
        this.chatItem = chatItem;
    }

    @Override
    public void onClick(View v) {

        String sellerjid = CommonUtil.normalizeJid(chatItem.getJid());
        chatFragment.totalCount = chatFragment.noticePrefs.getInt(sellerjid, 0);
        unreadCount = chatFragment.noticePrefs.getInt("storeId" + chatFragment.getStoreId(), 0);
        summaryCount = chatFragment.noticePrefs.getInt("summsg", 0);
        SharedPreferences.Editor noticeEditor = chatFragment.noticePrefs.edit();

        switch (v.getId()) {
            case R.id.tv_tel:
                if (!TextUtils.isEmpty(chatItem.getPhone())) {
                    Uri uri = Uri.parse("tel:" + chatItem.getPhone());
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(uri);
                    chatFragment.startActivity(intent);
                } else {
                    Toast.makeText(chatFragment.context, "无电话号码，请备注", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_mark:


                Intent intent = chatFragment.createIntent(chatFragment.getStoreId());
                if (chatFragment.totalCount > 0) {
                    // 把未读信息从SharedPreferences中去除
                    noticeEditor.remove(sellerjid);
                    unreadCount = unreadCount - chatFragment.totalCount;
                    summaryCount = summaryCount - chatFragment.totalCount;
                    if (unreadCount < 0) {
                        unreadCount = 0;
                    }
                    if (summaryCount < 0) {
                        summaryCount = 0;
                    }
                    intent.setAction("xunxincnt.notice.read");
                    intent.putExtra("newjid", sellerjid);
                } else {
                    // 把该商家未读信息存入SharedPreferences
                    noticeEditor.putInt(sellerjid, 1);
                    unreadCount++;
                    summaryCount++;
                    intent.setAction("xunxincnt.notice.arrive");
                }
                noticeEditor.putInt("storeId" + chatFragment.getStoreId(), unreadCount);
                noticeEditor.putInt("summsg", summaryCount);
                noticeEditor.commit();

                chatFragment.context.sendBroadcast(intent);

                chatFragment.messageAdapter.notifyDataSetChanged();

                break;
            // 置顶
            case R.id.tv_top:
                int currentmax = chatFragment.memberPrefs.getInt("maxtop", 0);

                if (chatFragment.unreadCount > 0) {
                    chatFragment.memberPrefsEditor.putInt(sellerjid, 0);
                    if (chatFragment.unreadCount == currentmax) {
                        chatFragment.memberPrefsEditor.putInt("maxtop", currentmax - 1);
                    }
                } else {
                    chatFragment.memberPrefsEditor.putInt("maxtop", ++currentmax);
                    chatFragment.memberPrefsEditor.putInt(sellerjid, currentmax);
                }
                chatFragment.memberPrefsEditor.commit();
                Collections.sort(chatFragment.messageAdapter.getItems(), new ChatItemComparator(chatFragment));
                chatFragment.messageAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_del:
                Uri deluri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");

                int gid = chatFragment.context.getContentResolver().delete(deluri,
                        "jid = ?", new String[]{chatItem.getJid()});
                if (gid > 0) {
                    unreadCount = unreadCount - chatFragment.totalCount;
                    summaryCount = summaryCount - chatFragment.totalCount;
                    if (unreadCount < 0) {
                        unreadCount = 0;
                    }
                    if (summaryCount < 0) {
                        summaryCount = 0;
                    }
                    noticeEditor.remove(sellerjid);
                    noticeEditor.putInt("storeId" + chatFragment.getStoreId(), unreadCount);
                    noticeEditor.putInt("summsg", summaryCount);
                    noticeEditor.commit();
                    chatFragment.memberPrefsEditor.putInt(sellerjid, 0).commit();
                    chatFragment.messageAdapter.removeItem(chatItem);
                    chatFragment.messageAdapter.notifyDataSetChanged();

                    Toast.makeText(chatFragment.context, "删除聊天成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(chatFragment.context, "没有聊天记录", Toast.LENGTH_SHORT).show();
                }

                Intent intent02 = chatFragment.createIntent(chatFragment.getStoreId());

                intent02.setAction("xunxincnt.notice.read");

                intent02.putExtra("newjid", sellerjid);
                chatFragment.context.sendBroadcast(intent02);
                break;
        }
        chatFragment.dialog.dismiss();
    }
}
