/*
 * Shows credit records in a list, with a three-item popup menu on the title bar. onCreate builds
 * the screen in a fixed order: initFields creates the list, adapter, popup and broadcast receiver,
 * bindListeners starts MemberCreditsLoadTask and attaches the adapter and menu items, and
 * setupMenu wires the popup to the right title button. The receiver listens for one action from
 * its registration in initFields until onDestroy.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.dao.CreditsDao;
import com.obnovia.lib.xxcnt.qpyc.service.ScoreService;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.CreditsListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;
import com.obnovia.xunxin.cnt.qpyc.view.PopupMenu;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MemberCreditsDetailActivity extends BaseActivity {
	private String tag = "MemberCreditsDetailActivity";
	List creditsList;
	CreditsListAdapter creditsAdapter;
	View loadingView;
	/**
	 * onCreate fills this with the user id from AppSettings.
	 */
	int creditScore= 0;
	private Dialog dialog = null;
	private RelativeLayout titleBar;
	private TitleBar titleMenu = null;
	private ListView listView;
	private PopupMenu popupMenu;
	CreditItem currentCredit;
	private ScoreService creditService;
	private String emptyText = "";
	CreditsDao creditsManager;
	private Handler handler = new MemberCreditsHandler(this);
	private BroadcastReceiver creditsReceiver = new CreditsUpdateReceiver(this);

	private void initFields() {
		creditsList = new ArrayList();
		creditService = new ScoreService(this);
		creditsAdapter = new CreditsListAdapter(this, 1);
		
		listView = (ListView) findViewById(R.id.CreditsDital_list);
		
		popupMenu = new PopupMenu(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		loadingView = getWaitingView();
		
		IntentFilter filter = new IntentFilter();
		// Broadcasts reach this receiver only if their action string matches this one exactly.
		filter.addAction("action.upadte_myadd_credit");
		registerReceiver(creditsReceiver, filter);

	}

	final void onLoadStart() {
	}
	
	private void bindListeners() {
		
		creditsManager = new CreditsDao();		
		// creditsManager is assigned just before the load task starts with argument 0, and the
		// adapter is attached to the list afterwards.
		new MemberCreditsLoadTask(this).execute( 0);
		
		listView.setAdapter(creditsAdapter);
		listView.setOnItemClickListener(new NoOpItemClickListener(this));
		popupMenu.addItem(new MenuItemView(this, "积分奖励"));
		popupMenu.addItem(new MenuItemView(this, "积分扣除"));
		popupMenu.addItem(new MenuItemView(this, "会员详情"));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.membercredits_detail_activity);
		creditScore =AppSettings.getInstance().getUserId();
		titleBar = (RelativeLayout) findViewById(R.id.title);
		titleMenu = getTitleBar();
		titleMenu.setTitle("积分", Color.rgb(255, 255, 255));
		titleMenu.setLeftButton(R.drawable.back_btn,new CreditsDetailCloseListener(this));
		// initFields must run first, because bindListeners and setupMenu use the listView, adapter
		// and popupMenu it creates.
		initFields();
		bindListeners();
		setupMenu();
	}

	private void setupMenu() {
		popupMenu.setOnItemClickListener(new CreditsActionListener(this));
		titleMenu.setRightButton(R.drawable.title_top_rightmore, new View.OnClickListener() {
			public void onClick(View v) {
				popupMenu.show(v);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in initFields, so each activity instance registers
		// and unregisters once.
		unregisterReceiver(creditsReceiver);
	}

	final void onLoadEnd() {
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
