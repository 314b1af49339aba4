/*
 * Runs the dialog query of LoadChatTask.dialogs off the UI thread, keeps the rows whose store id
 * differs from the given one, and hands them in query order to the listener on the UI thread.
 * setCallback must come before execute, because onPostExecute calls the listener.
 */
package com.obnovia.xunxin.cnt.qpyc.task;

import android.content.Context;
import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.xunxin.cnt.qpyc.listener.LoadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The conversations with sellers of stores other than the given one ("其他商家"). */
public class ChatLoadTask extends AsyncTask<String, Void, List> {
	private final Context context;
	private final String storeId;
	private LoadListener callback;

	public ChatLoadTask(Context context, String storeId) {
		this.context = context.getApplicationContext();
		this.storeId = storeId;
	}

	public void setCallback(LoadListener callback) {
		this.callback = callback;
	}

	@Override
	protected List doInBackground(String... params) {
		List items = new ArrayList();
		for (Iterator it = LoadChatTask.dialogs(context).iterator(); it.hasNext();) {
			ChatItem item = (ChatItem) it.next();
			// storeId must not be null; a row with a null store id counts as another store's and
			// is kept.
			if (!storeId.equals(item.storeId)) {
				items.add(item);
			}
		}
		return items;
	}

	@Override
	protected void onPostExecute(List items) {
		callback.onLoadSuccess(items);
	}
}
