/*
 * Builds the chat tab's list off the UI thread in two passes. First, one pass over the dialog
 * query folds the other stores' rows into a single summary row and indexes this store's rows by
 * jid. Then the store's seller list from SellerDao sets the order and fills in names, roles,
 * avatars and phones. ChatLoadTask uses the same dialogs query, so both see the same rows. The
 * result reaches the listener on the UI thread, so setCallback must come before execute.
 */
package com.obnovia.xunxin.cnt.qpyc.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.srv.cntim.qpyc.dao.IMProvider;
import com.obnovia.xunxin.cnt.qpyc.listener.ChatListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The chat tab's conversations: "其他商家" (the latest message from other stores' sellers), then
 * each seller of the store with the latest message exchanged with him.
 */
public class LoadChatTask extends AsyncTask<String, Void, List> {
	private final Context context;
	private final String storeId;
	private ChatListListener callback;

	public LoadChatTask(Context context, String storeId) {
		this.context = context.getApplicationContext();
		this.storeId = storeId;
	}

	public void setCallback(ChatListListener callback) {
		this.callback = callback;
	}

	/** The latest message of each conversation, newest first. */
	static List dialogs(Context context) {
		List list = new ArrayList();
		// A null cursor yields an empty list; otherwise every row becomes one ChatItem, and the
		// cursor is closed after the loop.
		Cursor c = context.getContentResolver().query(Uri.withAppendedPath(IMProvider.CONTENT_URI, "dialogList"),
				null, null, null, null);
		while (c != null && c.moveToNext()) {
			ChatItem item = new ChatItem();
			item.jid = c.getString(c.getColumnIndexOrThrow("jid"));
			item.type = c.getInt(c.getColumnIndexOrThrow("dlgType"));
			item.msgType = c.getInt(c.getColumnIndexOrThrow("msgType"));
			item.msg = c.getString(c.getColumnIndexOrThrow("message"));
			item.time = c.getLong(c.getColumnIndexOrThrow("date"));
			item.storeId = c.getString(c.getColumnIndexOrThrow("store_id"));
			item.storeName = c.getString(c.getColumnIndexOrThrow("store_name"));
			item.title = c.getString(c.getColumnIndexOrThrow("sender_name"));
			list.add(item);
		}
		if (c != null) {
			c.close();
		}
		return list;
	}

	@Override
	protected List doInBackground(String... params) {
		Map latest = new HashMap();
		// The fixed first row. Its message fields come from the newest other-store row by time;
		// when there is no such row, they stay as a new ChatItem has them.
		ChatItem others = new ChatItem();
		others.title = "其他商家";
		for (Iterator it = dialogs(context).iterator(); it.hasNext();) {
			ChatItem item = (ChatItem) it.next();
			if (storeId.equals(item.storeId)) {
				// A later row with the same jid replaces an earlier one in the map.
				latest.put(item.jid, item);
			} else if (item.time > others.time) {
				others.msg = item.msg;
				others.msgType = item.msgType;
				others.time = item.time;
			}
		}
		// Example: for this store with row A (jid a), another store's row B and sellers a and b,
		// the result is [summary from B, a carrying A's message, b empty].
		List items = new ArrayList();
		items.add(others);
		for (Iterator it = SellerDao.getInstance().getSellers(storeId).iterator(); it.hasNext();) {
			Seller seller = (Seller) it.next();
			// The seller's jid is his member name plus a fixed domain; it must equal the jid
			// column of a dialog row for his conversation to be found.
			String jid = seller.memberName + "@im.example";
			// Removing the matched row keeps it from being added again at the end; a seller with
			// no conversation gets an empty ChatItem.
			ChatItem item = latest.containsKey(jid) ? (ChatItem) latest.remove(jid) : new ChatItem();
			item.jid = jid;
			item.storeId = storeId;
			// An empty or null nickname falls back to the member name.
			item.title = TextUtils.isEmpty(seller.nickname) ? seller.memberName : seller.nickname;
			item.role = seller.sellerRole;
			item.icon = seller.avatar;
			item.phone = seller.tel;
			items.add(item);
		}
		// What remains are this store's conversations with no matching seller, appended in HashMap
		// order, which is unspecified.
		items.addAll(latest.values());
		return items;
	}

	@Override
	protected void onPostExecute(List items) {
		if (items.isEmpty()) {
			callback.onEmpty();
		} else {
			callback.onLoaded(items);
		}
	}
}
