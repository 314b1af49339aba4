/*
 * Shows the chat message list as a fragment hosted by MainActivity. onCreate registers a
 * ContentObserver on MessageContract.CONTENT_URI and a broadcast receiver for sync actions, and
 * opens two per-user SharedPreferences files. onCreateView inflates the layout, binds a
 * ChatListAdapter to the ListView and starts LoadChatTask, whose result goes to ChatListCallback.
 * onActivityCreated builds the title bar with search and store actions. onDestroy unregisters the
 * observer and the receiver.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovia.srv.cntim.qpyc.data.MessageContract;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.ChatListAdapter;
import com.obnovia.xunxin.cnt.qpyc.task.LoadChatTask;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragment;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ActivityHost;

public class MainChatFragment extends BaseFragment {
	Handler handler = new Handler();
	Context context;
	private View rootView = null;
	private ListView messageList = null;
	ChatListAdapter messageAdapter = null;
	/**
	 * Registered in onCreate with notifyForDescendants true, so changes to any URI under
	 * MessageContract.CONTENT_URI reach it; unregistered in onDestroy.
	 */
	private ContentObserver contentObserver = new MessageObserver(this);
	int unreadCount = 0, totalCount = 0;
	SharedPreferences noticePrefs, memberPrefs;
	SharedPreferences.Editor memberPrefsEditor;
	private View topView;
	private ImageView searchButton, scanButton;
	private LinearLayout storeLayout;
	LinearLayout loadingView;
	private View titleView;
	private BroadcastReceiver syncReceiver = new ChatFragmentReceiver(this);
	ActivityHost activityHost;
	AlertDialog dialog;

	/**
	 * Needs rootView, so it runs only from onCreateView after the layout is inflated.
	 */
	private void initList() {
		loadingView = (LinearLayout) rootView.findViewById(R.id.xunxin_waiting);
		messageList = (ListView) rootView.findViewById(R.id.lv_message);
		// The adapter is created here, so it exists before onResume calls notifyDataSetChanged.
		messageAdapter = new ChatListAdapter(getActivity(), getStoreId());
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemClickListener(new ChatItemClickListener(this));
		messageList.setOnItemLongClickListener(new ChatItemLongClickListener(this));
	}

	@SuppressLint("InlinedApi")
	final void loadNotices() {
		// The file is reopened on every load; with MODE_MULTI_PROCESS, Android checks it for
		// changes from another process when it is fetched again. For user id 42 the file is
		// NoticeCnt42.
		noticePrefs = context.getSharedPreferences("NoticeCnt" + AppSettings.getInstance().getUserId(),
				Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		// Shown before the task starts; the task's result arrives through ChatListCallback.
		loadingView.setVisibility(View.VISIBLE);
		LoadChatTask task = new LoadChatTask(getActivity(), getStoreId());
		task.setCallback(new ChatListCallback(this));
		task.execute("");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TitleBar ntb = getTitleBar();
		ntb.setLeftImage(R.drawable.notice_top_left);
		ntb.setLeftClickListener(new ChatTabClickListener(this));
		ntb.setTitle("", Color.rgb(255, 255, 255));
		topView = LayoutInflater.from(getActivity()).inflate(R.layout.right_top_view, null);
		titleView = (View) topView.findViewById(R.id.title_view);
		searchButton = (ImageView) topView.findViewById(R.id.right_btn_search);
		scanButton = (ImageView) topView.findViewById(R.id.right_btn_saosao);
		storeLayout = (LinearLayout) topView.findViewById(R.id.goto_store_ll);
		scanButton.setVisibility(View.GONE);
		// When XunXinApplication.counter is 1, the title view and the store link are hidden; their
		// click listeners are still attached below.
		if (XunXinApplication.counter == 1) {
			titleView.setVisibility(View.GONE);
			storeLayout.setVisibility(View.GONE);
		}
		storeLayout.setOnClickListener(new AroundStoreClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));

		ntb.setRightView(topView);
		ntb.show();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The cast requires the host activity to be a MainActivity; any other host throws
		// ClassCastException here.
		activityHost = ((MainActivity) context).getSideMenu();
		getActivity().getContentResolver().registerContentObserver(MessageContract.CONTENT_URI, true, contentObserver);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.syncsellerover");
		filter.addAction("");
		// Paired with unregisterReceiver in onDestroy, which uses the same context.
		context.registerReceiver(syncReceiver, filter);

		noticePrefs = context.getSharedPreferences("NoticeCnt" + AppSettings.getInstance().getUserId(),
				Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		// Named per user like the notice file, e.g. MemberTopCnt42 for user id 42, but opened
		// without MODE_MULTI_PROCESS.
		memberPrefs = context.getSharedPreferences("MemberTopCnt" + AppSettings.getInstance().getUserId(),
				Context.MODE_PRIVATE);
		// One editor is kept for the fragment's whole life; changes made through it are stored
		// only when it is committed or applied.
		memberPrefsEditor = memberPrefs.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mainchat_activity, container, false);
		initList();
		// Runs after initList because loadNotices shows loadingView, which initList looks up.
		loadNotices();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(syncReceiver);
		// Removes the observer that onCreate registered on the same content resolver.
		getActivity().getContentResolver().unregisterContentObserver(contentObserver);
	}

	@Override
	public void onResume() {
		// Redraws the rows from the adapter's current data each time the fragment comes back to
		// the foreground.
		messageAdapter.notifyDataSetChanged();
		super.onResume();
	}

}
