package com.obnovia.xunxin.cnt.shop.activity;

import java.util.Comparator;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;

/**
 * Pin orders are looked up under CommonUtil.toKey(jid), the same keys ChatItemActionListener
 * writes.
 */
public class ChatComparator implements Comparator {
	final OtherChatActivity chatActivity;

	public ChatComparator(OtherChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	// 置顶序号大的在前，序号相同时按时间从新到旧
	public int compareItems(ChatItem a, ChatItem b) {

		int x = chatActivity.topPrefs.getInt(CommonUtil.toKey(a.getJid()), 0);
		int y = chatActivity.topPrefs.getInt(CommonUtil.toKey(b.getJid()), 0);
		if (x > y)
			return -1;
		else if (x < y)
			return 1;
		// Equal pin and time return 0, so the stable Collections.sort keeps such items in their
		// existing order.
		if (a.getSortTime() > b.getSortTime())
			return -1;
		if (a.getSortTime() < b.getSortTime())
			return 1;
		return 0;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareItems((ChatItem) arg0, (ChatItem) arg1);
	}

}
