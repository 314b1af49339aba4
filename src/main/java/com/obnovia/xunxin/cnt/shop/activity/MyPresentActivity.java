/*
 * Lists a store's prize and gift exchange records in a pull-to-refresh ListView. onCreate starts
 * LoadPresentTask, registers a receiver for the exchange-refresh broadcast and, when the network
 * is up, sends command 4 for the store. onRefresh sends the same command, and the loading flag
 * blocks a second send while the first is open. showStoreDialog shows a store's name, address and
 * phone in a themed dialog.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.PresentAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.List;

/**
 * 兑换查询界面
 */

public class MyPresentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	private ListView listView;
	List presents; // 存放相关数据

	PresentAdapter presentAdapter;
	SwipeRefreshLayout refreshLayout;
	Context context;
	/**
	 * Set when command 4 is sent. Within this class it is cleared only when onRefresh finds no
	 * network.
	 */
	boolean loading = false;

	/**
	 * Passed to PresentAdapter, so the list rows can post back to this activity.
	 */
	private Handler handler = new PresentHandler(this);
	private ContextThemeWrapper themedContext;

	/**
	 * 显示商家信息对话框
	 */

	final void showStoreDialog(Member store) {
		// Inflated with no parent, because the view goes into the dialog.
		View view = LayoutInflater.from(context).inflate(R.layout.store_dialog, null);
		TextView titletxt = (TextView) view.findViewById(R.id.tv_title);
		titletxt.setText(store.storeName);
		EditText contenttxt = (EditText) view.findViewById(R.id.tv_content);
		// A disabled EditText shows the address and phone as read-only text.
		contenttxt.setEnabled(false);
		contenttxt.setText("商家地址：" + store.storeAddress + "\n" + "商家电话：" + store.storeTel);
		// Built on themedContext, so the dialog takes AppBaseTheme and not the activity's own
		// theme.
		new AlertDialog.Builder(themedContext).setView(view).show();
	}

	/**
	 * 接收刷新兑换记录的广播
	 */

	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	// 下拉刷新
	@Override
	public void onRefresh() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			refreshLayout.setRefreshing(true);
			// The spinner still shows on a repeat pull, but no second command is sent until
			// loading is cleared.
			if (!loading) {
				// 发送4号命令
				XunXinApplication.sendCommand(getStoreId(), 4);
				loading = true;
			}
		} else {
			// Without a network the flag is reset, so the next pull with a connection sends the
			// command again.
			loading = false;
			refreshLayout.setRefreshing(false);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypresent_activity);
		context = this;
		// Wraps this activity in AppBaseTheme for dialogs only.
		themedContext = new ContextThemeWrapper(context, R.style.AppBaseTheme);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("我的奖/礼品", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new MyPresentCloseListener(this));
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		presentAdapter = new PresentAdapter(MyPresentActivity.this, handler, getStoreId());

		listView = (ListView) findViewById(R.id.mlistview);
		listView.setAdapter(presentAdapter);
		new LoadPresentTask(this).execute(0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshexchange");
		registerReceiver(refreshReceiver, filter);
		// Same start as a pull-down, but with no network nothing is changed here.
		if (NetworkUtil.isNetworkAvailable(context)) {
			refreshLayout.setRefreshing(true);
			if (!loading) {
				// 发送4号命令
				XunXinApplication.sendCommand(getStoreId(), 4);
				loading = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);
	}

}
