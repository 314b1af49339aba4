/*
 * Opens the chat detail for a tapped row: the intent gets the row's store id through createIntent,
 * plus its jid, type and title as extras.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;

class OtherChatItemClickListener implements AdapterView.OnItemClickListener {
	final OtherChatActivity chatActivity;

	OtherChatItemClickListener(OtherChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the clicked row's position in the adapter.
		ChatItem chatItem = (ChatItem) chatActivity.adapter.getItem(arg2);
		// The store id goes in through createIntent rather than as a named extra here.
		Intent chatDetail = chatActivity.createIntent(chatActivity.context,
				ChatDetailActivity.class, chatItem.getStoreId());
		chatDetail.putExtra("jid", chatItem.getJid());
		chatDetail.putExtra("type", chatItem.getType());
		// The title is prefix then suffix, the same label the long-press menu shows.
		chatDetail.putExtra("title",
				String.valueOf(chatItem.getTitlePrefix()) + chatItem.getTitleSuffix());
		chatActivity.startActivity(chatDetail);
		// The list finishes after opening the detail, so back from the detail does not return
		// here.
		chatActivity.finish();
	}
}
