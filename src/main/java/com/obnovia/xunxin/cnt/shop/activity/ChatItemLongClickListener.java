package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.xunxin.cnt.qpyc.R;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MainChatFragment chatFragment;

    ChatItemLongClickListener(MainChatFragment mainChatFragment) {
        chatFragment = mainChatFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            ChatItem item = (ChatItem) chatFragment.messageAdapter.getItem(position);

            View menuView = LayoutInflater.from(chatFragment.context).inflate(
                    R.layout.selec_row, null);

            TextView tvName = (TextView) menuView.findViewById(R.id.tv_name);
            tvName.setText(item.getTitle());

            TextView tvTel = (TextView) menuView.findViewById(R.id.tv_tel);
            tvTel.setOnClickListener(new ChatItemMenuListener(chatFragment, item));
            tvTel.setOnClickListener(new ChatItemMenuListener(chatFragment, item));

            TextView tvMark = (TextView) menuView.findViewById(R.id.tv_mark);

            String sellerjid = CommonUtil.normalizeJid(item.getJid());
            chatFragment.totalCount = chatFragment.noticePrefs
                    .getInt(sellerjid, 0);
            if (chatFragment.totalCount > 0) {
                tvMark.setText("标记已读");
            } else {
                tvMark.setText("标记未读");
            }

            tvMark.setOnClickListener(new ChatItemMenuListener(chatFragment, item));
            TextView tvTop = (TextView) menuView.findViewById(R.id.tv_top);

            // 置顶
            chatFragment.unreadCount = chatFragment.memberPrefs.getInt(
                    sellerjid, 0);
            if (chatFragment.unreadCount > 0) {

                tvTop.setText("取消置顶聊天");
            } else {
                tvTop.setText("置顶聊天");
            }

            tvTop.setOnClickListener(new ChatItemMenuListener(chatFragment, item));

            TextView tvDel = (TextView) menuView.findViewById(R.id.tv_del);
            tvDel.setOnClickListener(new ChatItemMenuListener(chatFragment, item));

            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(chatFragment.context,
                    R.style.AppBaseTheme);
            chatFragment.dialog = new AlertDialog.Builder(
                    contextThemeWrapper).setView(menuView).show();
        }
        return true;
    }
}
