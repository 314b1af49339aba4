/*
 * Reads one chat's messages from MessageDao off the UI thread. onLoadStart runs on the UI thread
 * before the read and onDataLoaded after it, so setCallback must come before execute.
 */
package com.obnovia.xunxin.cnt.qpyc.task;

import android.content.Context;
import android.os.AsyncTask;

import com.obnovia.srv.cntim.qpyc.dao.MessageDao;
import com.obnovia.xunxin.cnt.qpyc.callback.MessageLoadCallback;

import java.util.List;

/** Loads the stored messages of one chat partner (its JID), oldest first. */
public class StoreInfoTask extends AsyncTask<String, Void, List> {
	private final Context context;
	private MessageLoadCallback callback;

	public StoreInfoTask(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setCallback(MessageLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onLoadStart();
	}

	@Override
	protected List doInBackground(String... jids) {
		// Only the first parameter is used, so execute must be given at least one jid.
		return new MessageDao(context).loadMessages(jids[0]);
	}

	@Override
	protected void onPostExecute(List messages) {
		callback.onDataLoaded(messages);
	}
}
