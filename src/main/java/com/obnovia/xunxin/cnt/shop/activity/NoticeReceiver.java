/*
 * Counts live in a per-user preferences file; multi-process mode has the read reload the file, so
 * counts written by another process are seen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obnovia.lib.xxcnt.qpyc.bean.Member;

/** A notice arrived or was read: rereads each of my stores' unread count and redraws the lists. */
class NoticeReceiver extends BroadcastReceiver {
	final AroundStoreListActivity activity;

	NoticeReceiver(AroundStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = activity.getSharedPreferences("NoticeCnt" + activity.appSettings.getUserId(),
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		// Each key is storeId plus the id, such as storeId42; a missing key gives 0.
		for (Member store : activity.myStoreList)
			store.noticeCount = prefs.getInt("storeId" + store.storeId, 0);
		activity.refreshUi();
	}
}
