/*
 * Inflates a row layout, fills the title from the chat's prefix and suffix, reads the chat's
 * unread count and pin order from two preference stores keyed by CommonUtil.toKey of the jid, and
 * labels the mark and pin options from them. Every option gets its own ChatItemActionListener
 * bound to the same chat item, and the shown dialog is stored on the activity.
 */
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

/**
 * Builds the per-chat menu: call, mark read or unread, pin or unpin, and delete. Each option's
 * click goes to ChatItemActionListener.
 */
class OtherChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final OtherChatActivity chatActivity;

	OtherChatItemLongClickListener(OtherChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		// arg2 is the pressed row's position in the adapter.
		ChatItem chatItem = (ChatItem) chatActivity.adapter.getItem(arg2);

		// Inflated with a null parent, so the root's layout parameters from the layout file are
		// dropped.
		View view = LayoutInflater.from(chatActivity.context).inflate(
				R.layout.selec_row, null);

		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(String.valueOf(chatItem.getTitlePrefix()) + chatItem.getTitleSuffix());

		TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
		tv_tel.setOnClickListener(new ChatItemActionListener(chatActivity, chatItem));

		TextView tv_mark = (TextView) view.findViewById(R.id.tv_mark);
		tv_tel.setOnClickListener(new ChatItemActionListener(chatActivity, chatItem));

		// Both preference lookups below use this same key.
		String jid = CommonUtil.toKey(chatItem.getJid());
		// Kept on the activity. The pin branch of ChatItemActionListener uses topOrder from this
		// read and does not re-read it.
		chatActivity.unreadCount = chatActivity.unreadPrefs.getInt(jid, 0);
		// Any unread message makes the option "mark read"; none makes it "mark unread".
		if (chatActivity.unreadCount > 0)
			tv_mark.setText("标记已读");
		else
			tv_mark.setText("标记未读");

		tv_mark.setOnClickListener(new ChatItemActionListener(chatActivity, chatItem));

		TextView tv_top = (TextView) view.findViewById(R.id.tv_top);

		// A pin order above 0 means the chat is pinned.
		chatActivity.topOrder = chatActivity.topPrefs.getInt(jid, 0);
		if (chatActivity.topOrder > 0)
			tv_top.setText("取消置顶聊天");
		else
			tv_top.setText("置顶聊天");
		// An order of 3 shows the unpin label; 0 or a missing key shows the pin label.
		tv_top.setOnClickListener(new ChatItemActionListener(chatActivity, chatItem));

		TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
		tv_del.setOnClickListener(new ChatItemActionListener(chatActivity, chatItem));

		// Wraps the context in R.style.AppBaseTheme so the dialog is built with that theme.
		ContextThemeWrapper cntextTW = new ContextThemeWrapper(
				chatActivity.context, R.style.AppBaseTheme);
		// Kept on the activity after show, replacing any dialog stored there before.
		chatActivity.dialog = new AlertDialog.Builder(cntextTW).setView(view)
				.show();
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}
