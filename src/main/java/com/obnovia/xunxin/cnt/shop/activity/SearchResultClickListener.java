/*
 * Opens the chat detail screen for a tapped search result. The item at the clicked position in the
 * activity's history supplies the store id given to createIntent, plus the jid and title passed as
 * extras, with type set to 0.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.model.MessageItem;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes history directly, so the list must show history in the same order.
		MessageItem item = (MessageItem) activity.history.get(position);
		Intent intent = activity.createIntent(activity.context, ChatDetailActivity.class,item.getStoreId());
		intent.putExtra("jid", item.getJid());
		intent.putExtra("type", 0);
		intent.putExtra("title",item.getTitle());
		activity.startActivity(intent);
	}

}
