/*
 * Searches stored chat messages for a keyword in the background and shows one hit per conversation
 * in the search activity. searchMessages queries the IM content provider's message table with a
 * LIKE pattern and keeps the first unfiltered row for each jid. It then fills each kept item's
 * avatar, remark, label, name and title from the seller DAO. showResults runs through
 * onPostExecute: it replaces the activity's history with these results, then either shows the
 * no-result hint or refreshes the adapter.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.model.MessageItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.srv.cntim.qpyc.dao.IMProvider;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.util.MessageFilter;

import java.util.ArrayList;
import java.util.List;

public class SearchTask extends AsyncTask {

	final SearchActivity activity;

	/**
	 * searchMessages fills this list in the background and showResults reads it afterwards; each
	 * run makes a new list.
	 */
	private ArrayList<MessageItem> results;
	
	public SearchTask(SearchActivity activity) {
		this.activity = activity;
	}
	
	protected String searchMessages(String... params) {
		// Only the first argument is used as the keyword, so the task must be executed with at
		// least one string.
		String keywork = params[0];
		List<String> ids = new ArrayList<String>();
		// Results are built in a new list object, so neither history nor the list the adapter
		// holds is changed until showResults hands it this one.
		results = new ArrayList<MessageItem>();
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI,
					"message");
			// The keyword is bound as a selection argument inside % wildcards, so the keyword
			// "tea" matches any message that contains "tea".
			cursor = activity.context.getContentResolver().query(uri,
					null, "message like ?",
					new String[] { "%" + keywork + "%" }, null);
			while ((cursor != null && cursor.moveToNext())) {
				// getColumnIndexOrThrow throws if a column is missing; the catch below then ends
				// the loop, and the items added so far stay in results.
				int jidIndex = cursor
						.getColumnIndexOrThrow("jid");
				int messageIndex = cursor
						.getColumnIndexOrThrow("message");
				int dateIndex = cursor
						.getColumnIndexOrThrow("date");
				int storeIdIndex = cursor.getColumnIndexOrThrow("store_id");
				int storeNameIndex = cursor.getColumnIndexOrThrow("store_name");
				int senderNameIndex = cursor.getColumnIndexOrThrow("sender_name");
				MessageItem item = new MessageItem();
				item.setJid(cursor.getString(jidIndex));
				item.setMessage(cursor.getString(messageIndex));
				item.setDate(cursor.getLong(dateIndex));
				item.setTitle(cursor.getString(senderNameIndex));
				item.setStoreId(cursor.getString(storeIdIndex));
				item.setStoreName(cursor.getString(storeNameIndex));
				// one result per conversation
				if (!ids.contains(item.getJid())) {
					// The jid is recorded only after the filter check passes, so a filtered row
					// does not hide a later row from the same conversation.
					if(!MessageFilter.isFiltered(item.getContent())){
						results.add(item);
						ids.add(item.getJid());
					}
				}
			}
		} catch (Exception e) {
			// Any failure while querying or reading rows is printed and swallowed, and the method
			// goes on to the seller lookup with what it has.
			System.out.println("error" + e.getMessage());
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		String xx_user_id;
		// The seller lookup runs after the cursor is closed. An item with no seller keeps the
		// sender name from its message row as its title.
		for(int i=0;i<results.size();i++){
			MessageItem item = (MessageItem) results.get(i);
			xx_user_id = CommonUtil.getUserId(item.getJid());
			Seller seller  = SellerDao.getInstance().getSeller(item.getStoreId(), xx_user_id);
			if(seller!=null){
				item.setHeadImage(seller.avatar);
				item.setRemark(seller.remark);
				String name = seller.nickname;
				item.setLabel(seller.label);
				if(TextUtils.isEmpty(name)){
					name = seller.memberName;
				}
				item.setName(name);
				if(!TextUtils.isEmpty(seller.label)){
					// Example: label "L1" and nickname "shop1" give the title "L1-shop1", while
					// the name stays "shop1". An empty nickname falls back to memberName.
					name = seller.label + "-" + name;
				}
				item.setTitle(name);
			}
		}
		// Returns null; the output is the results field.
		return null;
	}
	
	protected void showResults(String result) {
		activity.history = results;
		// When the list is empty, the adapter is left untouched and only the hint is shown.
		if(activity.history.size()<=0) {
			activity.hintText.setText(activity.getResources().getString(R.string.nosearch));
			activity.hintText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.hintText.setVisibility(View.GONE);
			activity.adapter.setItems(activity.history);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return searchMessages(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showResults((String) result);
	}

}
