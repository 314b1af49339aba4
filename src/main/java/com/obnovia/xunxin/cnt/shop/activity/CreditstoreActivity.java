/*
 * A credit store screen that lists presents and sends exchange notices to sellers. LoadCreditsTask
 * loads the list when the screen is created. CreditsRefreshReceiver listens for a sync broadcast
 * from onCreate until onDestroy. The title bar's overflow button opens a popup menu with a single
 * entry, and adjustPopupPosition works out where that menu sits. exchangeGoods builds one chat
 * message and sends it through the IM service to each selected seller whose allowStore is 1.
 * ExchangeHandler works through the shared handler field.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.xxcnt.qpyc.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.qpyc.message.ExchangeInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.PresentListAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;
import com.obnovia.xunxin.cnt.qpyc.view.PopupMenu;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CreditstoreActivity extends BaseActivity {
	
	ListView listView;
	TextView noResultView;
	
	Context context;
	PresentListAdapter adapter;  
	SharedPreferences storePrefs;
	String exchangeRule;
	
	PopupMenu popupMenu;
	int selectedCount = 0;
	
	/**
	 * Raw lists; exchangeGoods casts each selectedItems entry to Seller.
	 */
	List creditItems = new ArrayList();  
	List selectedItems = new ArrayList();
	/** The spend of the exchange last asked for; ExchangeHandler books it when the exchange succeeds. */
	CreditItem spentCredit;
	
	Handler handler = new ExchangeHandler(this);   
	
	private BroadcastReceiver syncReceiver = new CreditsRefreshReceiver(this);
	
	
	/**
	 * Builds one exchange notice and sends it to each selected seller whose allowStore is 1. The
	 * exchange is looked up by the current user and id.
	 */
	final void exchangeGoods(int id) {
		
		
		// The exchange record is fetched by the current store id and the given id; its present
		// name goes into both the notice data and the text.
		Exchange exchange = ExchangeDao.getInstance().getExchange(getStoreId(), id);
		
		MessageBean msg = new MessageBean();
		ExchangeInfo ex = new ExchangeInfo();
		ex.setId(id);
		ex.setPresentName(exchange.presentName);
		ex.setState(0);
		msg.setExternalData(ex.toString());
		
		String nick = AppSettings.getInstance().getNickname();
		// Uses the username when the nickname is empty or is the literal string "null".
		if (TextUtils.isEmpty(nick) || nick.equals("null"))
			nick = AppSettings.getInstance().getUsername();
		
		msg.setMessage(nick + " 已兑换( 礼品名:" + exchange.presentName + " )");
		msg.setType(7);
		msg.setStatus(1);
		msg.setTime(System.currentTimeMillis());
		msg.setRead(1);
		msg.setStoreId(getStoreId());
		msg.setSenderName(nick);
		msg.setSenderType(SenderType.buyer);
				
		try {
			// When the IM service is absent, nothing is sent and nothing is reported.
			if (XunXinApplication.getInstance().getImService() != null) {
				
				// send the notice to every seller whose allowStore is 1
				for (int i = 0; i < selectedItems.size(); i++) {
					
					Seller seller = (Seller)selectedItems.get(i);
					if (seller.allowStore == 1) {
						
						// The one message bean is reused; only the receiver and the message id
						// change from one seller to the next.
						msg.setReceiver(seller.memberName + "@im.example");
						
						// A new id is generated for each send, so every seller's copy gets its own
						// id.
						msg.setMessageId(CommonUtil.generateId());
						XunXinApplication.getInstance().getImService().sendMessage(msg);
						
					}
				}
			}
		} catch (RemoteException e) {
			
			// The try wraps the whole loop, so a RemoteException on one seller ends it and later
			// sellers get no notice.
			e.printStackTrace();
		}
	}
	
	
	private void initViews() {
		noResultView = (TextView) findViewById(R.id.noresult);
		listView = (ListView) findViewById(R.id.listview1);
		adapter = new PresentListAdapter(this);
		listView.setAdapter(adapter);
		exchangeRule = StoreStorage.getInstance().getExchangeRule();
		listView.setOnItemClickListener(new PresentItemClickListener(this));
	}
	
	
	private void initTitleBar() {
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("积分商城", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new CloseClickListener(this));
		
		
		
		popupMenu = new PopupMenu(this, android.view.WindowManager.LayoutParams.WRAP_CONTENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);

		titleBar.setRightButton(R.drawable.title_top_rightmore, new PopupShowClickListener(this));
		
		popupMenu.setOnItemClickListener(new ExchangeScoreListener(this));
		popupMenu.addItem(new MenuItemView(this, "查看可兑换分"));

		
	}
	
	public void adjustPopupPosition() {
		RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.title);
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		
		int sumHeight = 0;
		// Converts 50 dp to pixels with rounding; at density 2.0 this gives 100.5, and the
		// compound assignment narrows it to the int 100.
		sumHeight += 50 * getResources().getDisplayMetrics().density + 0.5F;
		popupMenu.itemHeight = sumHeight;
		// The menu is placed below the title bar, pushed down by the top of the visible window
		// frame.
		popupMenu.topOffset = actionBar.getHeight() + top;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(com.obnovia.xunxin.cnt.qpyc.R.layout.creditstore_activity);
		
		context = this;
		storePrefs = getSharedPreferences("store", Context.MODE_PRIVATE);
		
		initTitleBar();
		initViews();
		new LoadCreditsTask(this).execute();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.syncpresnetover");
		// Registered here and unregistered in onDestroy, so the receiver lives only as long as the
		// activity.
		registerReceiver(syncReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(syncReceiver);
		super.onDestroy();
	}
	
}
