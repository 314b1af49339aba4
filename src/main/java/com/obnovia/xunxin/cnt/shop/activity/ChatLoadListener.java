package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import java.util.Collections;
import java.util.List;

import com.obnovia.xunxin.cnt.qpyc.listener.LoadListener;

/**
 * Switches between list, empty text and spinner when loading ends, so only one of list or empty
 * text is visible.
 */
class ChatLoadListener implements LoadListener {
	final OtherChatActivity chatActivity;

	ChatLoadListener(OtherChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onLoadFailed() {
		chatActivity.listView.setVisibility(View.GONE);
		chatActivity.noResultText.setVisibility(View.VISIBLE);
		chatActivity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadSuccess(List chatItems) {
		chatActivity.loadingLayout.setVisibility(View.GONE);
		if (chatItems.size() == 0) {
			chatActivity.noResultText.setVisibility(View.VISIBLE);
			chatActivity.listView.setVisibility(View.GONE);
		} else {
			chatActivity.noResultText.setVisibility(View.GONE);
			chatActivity.listView.setVisibility(View.VISIBLE);
			
			// Sorts in place before handing the list to the adapter: pinned chats first, then
			// newest.
			Collections.sort(chatItems, new ChatComparator(chatActivity));

			chatActivity.adapter.setItems(chatItems);
			chatActivity.adapter.notifyDataSetChanged();
		}
	}
}
