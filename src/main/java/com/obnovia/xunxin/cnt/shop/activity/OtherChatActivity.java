/*
 * Lists chat conversations with other sellers for the current store through ChatListAdapter,
 * loading them in the background with ChatLoadTask and ChatLoadListener. A ChatMessageObserver
 * watches MessageContract.CONTENT_URI from onCreate until onDestroy. Preference files are named
 * per user id, so accounts on the same device do not share unread or pinning data.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.srv.cntim.qpyc.data.MessageContract;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.ChatListAdapter;
import com.obnovia.xunxin.cnt.qpyc.task.ChatLoadTask;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class OtherChatActivity extends BaseActivity {
	ListView listView = null;
	Handler handler = new Handler();
	LinearLayout loadingLayout;
	TextView noResultText;
	SharedPreferences unreadPrefs, topPrefs;
	SharedPreferences.Editor prefsEditor;
	int unreadCount, topOrder;
	ChatListAdapter adapter = null;
	AlertDialog dialog;
	Context context;
	int pageStart = 0;
	int pageSize = 0;

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.notice_loading_layout);
		noResultText = (TextView) findViewById(R.id.noresult);
		listView = (ListView) findViewById(R.id.lv_message);
		adapter = new ChatListAdapter(this, getStoreId());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OtherChatItemClickListener(this));
		listView.setOnItemLongClickListener(new OtherChatItemLongClickListener(this));
	}

	/**
	 * Re-opens the unread preferences before each load and shows the loading layout before the
	 * task starts. The callback set on the task runs when loading completes.
	 */
	final void loadNotices() {
		unreadPrefs = getSharedPreferences("NoticeCnt"
				+ AppSettings.getInstance().getUserId(), Context.MODE_PRIVATE
				| Context.MODE_MULTI_PROCESS);

		loadingLayout.setVisibility(View.VISIBLE);
		ChatLoadTask task = new ChatLoadTask(this, getStoreId());
		task.setCallback(new ChatLoadListener(this));
		task.execute("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherchat_activity);
        context = this;
		// MODE_MULTI_PROCESS makes the file reload on open, so counts written by another process
		// are seen here.
		unreadPrefs = getSharedPreferences("NoticeCnt"
				+ AppSettings.getInstance().getUserId(), Context.MODE_PRIVATE
				| Context.MODE_MULTI_PROCESS);
		topPrefs = getSharedPreferences("MemberTopCnt"
				+ AppSettings.getInstance().getUserId(),
				Context.MODE_PRIVATE);
		prefsEditor = topPrefs.edit();

		// The second argument true also matches URIs below CONTENT_URI, so changes to individual
		// messages notify the observer.
		getContentResolver().registerContentObserver(MessageContract.CONTENT_URI,
				true, observer);

		TitleBar titleBar = getTitleBar();
        titleBar.setTitle("其他商家消息", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new OtherChatBackListener(this));
		initViews();
		loadNotices();
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	/**
	 * A field initializer runs during construction, so the observer already exists when onCreate
	 * registers it even though it is declared below.
	 */
	private ContentObserver observer = new ChatMessageObserver(this);

	@Override
	public void onResume() {
		// Redraws rows from the adapter's current data on each return to the screen without
		// starting a new load.
		adapter.notifyDataSetChanged();
		super.onResume();
	}
}
