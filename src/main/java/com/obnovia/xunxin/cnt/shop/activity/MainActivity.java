package com.obnovia.xunxin.cnt.shop.activity;

import java.lang.reflect.Field;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tracking.agent.UsageAgent;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxcnt.qpyc.cache.AccountCache;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.session.SessionState;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragmentActivity;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ActivityHost;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.SideMenuItemOne;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.SideMenuItemThree;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.SideMenuItemTwo;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ToggleCallback;

public class MainActivity extends BaseFragmentActivity implements OnClickListener {
	
	public static int currentTab = 0;
	public static int tabWidth;
	public static boolean active;
	private static Member memberInfo = null;
	public static int lastShownTab = 0;
	public static int lastShownSubTab = 0;
	public static int transitionOffset = 0;
	public static int transitionCount = 0;
	Boolean backToExit = true;
	static MainActivity instance = null;
	private static boolean launchStatsSent = false;

	private ActivityHost sideMenu;
	private SideMenuItemOne sideMenuItemOne;
	private SideMenuItemTwo sideMenuItemTwo;
	private SideMenuItemThree sideMenuItemThree;
	private RelativeLayout chatTab, storeTab, typeTab, salesTab,	mapTab;
	private TextView chatReminderText;
	private ImageView userHeadView;
	private TextView userNameView,userNicknameView;
	private LinearLayout creditLayout, orderLayout, presentLayout,signLayout,
			aboutMeLayout,collectLayout, passwordLayout, securityLayout,addressLayout,serviceLayout;
	private Button exitButton;
	TextView creditNumView,presentNumView,orderNumView;
	private LinearLayout storeSettingLayout;
	TextView storeUpdateText;
	ImageView storeUpdateIcon, bottomLineView;
	
	/** 正在下载的app更新 */
	DownloadManager.Request downloadRequest;
	DownloadManager downloadManager;
	String apkFileName;
	String apkDownloadUrl = "";
	
	private DisplayImageOptions headDisplayOptions;
	private DownloadCompleteReceiver downloadReceiver;
	public static MainActivity getInstance(){
		return instance;
	}
	/** Shuts the IM service down, as the side menu's exit does. */
	public static void stopImService() {
		try {
			if (XunXinApplication.getInstance().getImService() != null)
				XunXinApplication.getInstance().getImService().shutdown();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public static void closeInstance(){
		if(instance!=null){
			instance.finish();
			instance = null;
		}
	}
	public LinearLayout rootLayout;
	public TextView shopNumView;
	public ImageView mapView;

	android.support.v4.app.FragmentManager fragmentManager = null;

	private Point screenSize = new Point();
	
	final void refreshUnreadBadge()
	{
		AppSettings settings = AppSettings.getInstance();
		SharedPreferences prefs = getSharedPreferences("NoticeCnt"+settings.getUserId(), MODE_PRIVATE + MODE_MULTI_PROCESS);
		if( prefs != null )
		{
			int MsgCnt = prefs.getInt("summsg", 0);
			if( MsgCnt > 0 )
			{
				chatReminderText.setVisibility(View.VISIBLE);
				if( MsgCnt > 99 )
					chatReminderText.setText("...");
				else
					chatReminderText.setText(String.valueOf(MsgCnt));
			}
			else
			{
				chatReminderText.setVisibility(View.GONE);
			}
		}
	}
	
	private void initSideMenu() {
		memberInfo = StoreStorage.getInstance().loadStore();
		
		if( sideMenu==null )
			sideMenu = new ActivityHost(this);
		sideMenu.attachActivity(this);
		sideMenu.setBackground(R.drawable.menu_background);
		sideMenu.setDirectionDisable(1);
		sideMenu.setShadowVisible(false);
		sideMenu.setScaleValue(0.80f);
		sideMenu.setMenuListener(sideMenuListener);
		sideMenuItemOne = new SideMenuItemOne(this);
		sideMenuItemTwo = new SideMenuItemTwo(this); 
		sideMenuItemThree = new SideMenuItemThree(this);
		sideMenu.addMenuItem(sideMenuItemOne);
		sideMenu.addMenuItem(sideMenuItemTwo);
		sideMenu.addMenuItem(sideMenuItemThree);
	}
	
	private void initViews() {
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		downloadReceiver = new DownloadCompleteReceiver(this);   //下载广播接收者
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		
		chatReminderText = (TextView) findViewById(R.id.chat_reminder_text);
		fragmentManager = getSupportFragmentManager();
		chatTab = (RelativeLayout) findViewById(R.id.rl_chat_tag);
		storeTab = (RelativeLayout) findViewById(R.id.rl_store_tag);
		typeTab = (RelativeLayout) findViewById(R.id.rl_type_tag);
		salesTab = (RelativeLayout) findViewById(R.id.rl_sales_tag);
		mapTab = (RelativeLayout) findViewById(R.id.rl_map_tag);
		bottomLineView = (ImageView) findViewById(R.id.bottom_line_iv);
		//android 平台低于3.0的才设置
		if (Build.VERSION.SDK_INT <11) {
			bottomLineView.setVisibility(View.GONE);
		}
		userHeadView = (ImageView) findViewById(R.id.residemenu_title_headiv);
		userHeadView.setOnClickListener(this);
		userNameView = (TextView) findViewById(R.id.residemenu_title_nametv);
		userNicknameView = (TextView) findViewById(R.id.residemenu_title_nicknametv);
		creditLayout = (LinearLayout) findViewById(R.id.residemenu_creditnumll);
		orderLayout = (LinearLayout) findViewById(R.id.residemenu_ordernumll);
		presentLayout = (LinearLayout) findViewById(R.id.residemenu_presentnumll);
		signLayout = (LinearLayout) findViewById(R.id.residemenu_qiandao_ll);
		
		
		aboutMeLayout = (LinearLayout) findViewById(R.id.residemenu_intro_aboutmell);
		collectLayout = (LinearLayout) findViewById(R.id.residemenu_intro_collectll);
		passwordLayout = (LinearLayout) findViewById(R.id.residemenu_intro_passwordll);
		securityLayout = (LinearLayout) findViewById(R.id.residemenu_intro_mibaoll);
		addressLayout = (LinearLayout) findViewById(R.id.residemenu_intro_saddressll);
		serviceLayout = (LinearLayout) findViewById(R.id.residemenu_intro_servicell);
		
		creditNumView = (TextView) findViewById(R.id.residemenu_creditnumtv);
		presentNumView = (TextView) findViewById(R.id.residemenu_presentnumtv);
		orderNumView = (TextView) findViewById(R.id.residemenu_ordernumtv);
		
		shopNumView = (TextView) findViewById(R.id.shop_num);
		mapView = (ImageView) findViewById(R.id.map_iv);
		//版本更新
		storeUpdateText = (TextView) findViewById(R.id.store_update_tv);
		storeUpdateIcon = (ImageView) findViewById(R.id.store_update_iv);
		storeUpdateText.setOnClickListener(this);
		storeUpdateIcon.setOnClickListener(this);
		exitButton = (Button) findViewById(R.id.exit);
		
		chatTab.setOnClickListener(this);
		storeTab.setOnClickListener(this);
		typeTab.setOnClickListener(this);
		salesTab.setOnClickListener(this);
		mapTab.setOnClickListener(this);
		
		creditLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		presentLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		
		aboutMeLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		securityLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		
		storeSettingLayout = (LinearLayout) findViewById(R.id.store_set_ll);
		storeSettingLayout.setOnClickListener(this);
		
		exitButton.setOnClickListener(this);
		bottomLineView.layout(0, bottomLineView.getTop(), bottomLineView.getWidth() + 0, bottomLineView.getTop() + bottomLineView.getHeight());
		switchFragment(MainStoreFragment.class,null);
		storeTab.setSelected(true);
		IntentFilter filter = new IntentFilter();
		filter.addAction("xunxincnt.notice.arrive");
		filter.addAction("xunxincnt.notice.read");	//已读消息标志
		filter.addAction("xunxincnt.order.arrive");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshMember");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");
		filter.addAction("action.creditsrefresh");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfailtwo");
		filter.addAction("action.DownAddressData");
		filter.addAction("action.DownGengXin");				// app升级
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshClass");
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsFrist");
		filter.addAction("action.xunxin.srv.cntim.broadcast");
		filter.addAction("action.xunxin.srv.cntim.logout");
		registerReceiver(refreshReceiver, filter);
		rootLayout=getWaitingView();
	}
	
	final void refreshUserInfo() {
		
		new UnreadBadgeTask(this).execute("");
		
		if (memberInfo != null&&!"".equals(AppSettings.getInstance().getHandIcon())) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(AppSettings.getInstance().getHandIcon(), userHeadView, headDisplayOptions);
		} else {
			userHeadView.setImageResource(R.drawable.detail_member_icon);
		}
		if (AppSettings.getInstance().getNickname().equals("null")) {
			userNameView.setText("编辑昵称");
		} else {
			userNameView.setText(AppSettings.getInstance().getNickname());
		}
		userNicknameView.setText("账号 : " + AccountCache.getInstance().getUserName());
	}
	
	private void initTabWidth() {
		screenSize = ChannelUtil.getScreenSize(MainActivity.getInstance());
		tabWidth = (int) (screenSize.x / 5);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
		lp.width = tabWidth;
		bottomLineView.setLayoutParams(lp);
	}
	
	public void animateTabLine(int oldOne, int newOne) {
		if (Build.VERSION.SDK_INT >= 11) {
			TranslateAnimation translateAnimation = new TranslateAnimation(oldOne * tabWidth, newOne * tabWidth, 0, 0);
			translateAnimation.setDuration(250);
			bottomLineView.startAnimation(translateAnimation);
			translateAnimation.setFillAfter(true);
			translateAnimation.setFillBefore(true);
			translateAnimation.setAnimationListener(new MainActivityAnimationListener(this));
		}
	}
	
	public void switchFragment(Class mclass,Bundle mainBundle) {
		String selectedTab = mclass.getName();
		android.support.v4.app.FragmentTransaction fastTransaction = null;
		Fragment mainChatFragment = fragmentManager.findFragmentByTag(MainChatFragment.class.getName());
		Fragment mainStoreFragment = fragmentManager.findFragmentByTag(MainStoreFragment.class.getName());
		Fragment mainTypeFragment = fragmentManager.findFragmentByTag(MainTypeFragment.class.getName());
		Fragment mainSalesFragment = fragmentManager.findFragmentByTag(MainSalesFragment.class.getName());
		Fragment mainGouWuFragment = fragmentManager.findFragmentByTag(MainGouWuFragment.class.getName());
		fastTransaction = fragmentManager.beginTransaction();
		Fragment nowFragment = fragmentManager.findFragmentByTag(selectedTab);
		if (selectedTab.equals(MainChatFragment.class.getName())) {
			if (mainStoreFragment != null) {
				fastTransaction.hide(mainStoreFragment);
			}
			if (mainTypeFragment != null) {
				fastTransaction.hide(mainTypeFragment);
			}
			if (mainSalesFragment != null) {
				fastTransaction.hide(mainSalesFragment);
			}
			if (mainGouWuFragment != null) {
				fastTransaction.hide(mainGouWuFragment);
			}
		} else if (selectedTab.equals(MainStoreFragment.class.getName())) {
			if (mainChatFragment != null) {
				fastTransaction.hide(mainChatFragment);
			}
			if (mainTypeFragment != null) {
				fastTransaction.hide(mainTypeFragment);
			}
			if (mainSalesFragment != null) {
				fastTransaction.hide(mainSalesFragment);
			}
			if (mainGouWuFragment != null) {
				fastTransaction.hide(mainGouWuFragment);
			}
		} else if (selectedTab.equals(MainTypeFragment.class.getName())) {
			if (mainChatFragment != null) {
				fastTransaction.hide(mainChatFragment);
			}
			if (mainStoreFragment != null) {
				fastTransaction.hide(mainStoreFragment);
			}
			if (mainSalesFragment != null) {
				fastTransaction.hide(mainSalesFragment);
			}
			if (mainGouWuFragment != null) {
				fastTransaction.hide(mainGouWuFragment);
			}
		} else if (selectedTab.equals(MainSalesFragment.class.getName())) {
			if (mainChatFragment != null) {
				fastTransaction.hide(mainChatFragment);
			}
			if (mainStoreFragment != null) {
				fastTransaction.hide(mainStoreFragment);
			}
			if (mainTypeFragment != null) {
				fastTransaction.hide(mainTypeFragment);
			}
			if (mainGouWuFragment != null) {
				fastTransaction.hide(mainGouWuFragment);
			}
		} else if (selectedTab.equals(MainGouWuFragment.class.getName())) {
			if (mainChatFragment != null) {
				fastTransaction.hide(mainChatFragment);
			}
			if (mainStoreFragment != null) {
				fastTransaction.hide(mainStoreFragment);
			}
			if (mainTypeFragment != null) {
				fastTransaction.hide(mainTypeFragment);
			}
			if (mainSalesFragment != null) {
				fastTransaction.hide(mainSalesFragment);
			}
		}
		if (nowFragment == null) {
			nowFragment = Fragment.instantiate(getApplicationContext(), selectedTab, mainBundle);
			fastTransaction.add(R.id.fragment_container, nowFragment, selectedTab);
		} else {
			fastTransaction.show(nowFragment);
		}

		fastTransaction.commit();
		fragmentManager.executePendingTransactions();
		nowFragment.setUserVisibleHint(true);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return sideMenu.dispatchTouchEvent(ev);
	}
	
	public ActivityHost getSideMenu() {
		return sideMenu;
	}
	
	public void clearTabSelection() {
		chatTab.setSelected(false);
		typeTab.setSelected(false);
		salesTab.setSelected(false);
		storeTab.setSelected(false);
		mapTab.setSelected(false);
	}
	
	public void exitApp() {
		XunXinApplication.getInstance().cachedData.clear();
		DbHelperManager.getInstance().closeAll();
		super.onBackPressed();
		UsageAgent.onAppExit(this);
		this.finish();
		System.exit(0);
	}
	
	public void showStoreTab() {
		clearTabSelection();
		storeTab.setSelected(true);
		animateTabLine(currentTab, 0);
		switchFragment(MainStoreFragment.class,null);
		currentTab = 0;
	}
	
	public void showCartTab() {
		sideMenu.toggleMenu();
		clearTabSelection();
		mapTab.setSelected(true);
		animateTabLine(currentTab, 3);
		switchFragment(MainGouWuFragment.class,null);
		currentTab = 3;
	}
	public void showTypeTab() {
		clearTabSelection();
		typeTab.setSelected(true);
		animateTabLine(currentTab, 1);
		switchFragment(MainTypeFragment.class,null);
		currentTab = 1;
	}
	
	public void showSalesTab() {
		clearTabSelection();
		salesTab.setSelected(true);
		animateTabLine(currentTab, 2);
		switchFragment(MainSalesFragment.class,null);
		currentTab = 2;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jie_suan_tv:
			MainActivity.getInstance().showCartTab();
			break;
		case R.id.rl_store_tag:
			((MainStoreFragment)fragmentManager.findFragmentByTag(MainStoreFragment.class.getName())).startAdRotation();			
			clearTabSelection();
			storeTab.setSelected(true);
			animateTabLine(currentTab, 0);
			switchFragment(MainStoreFragment.class,null);
			currentTab = 0;
			break;
		case R.id.rl_type_tag:
			sideMenu.closeMenu();
			MainStoreFragment.adAutoScrolling = false;
			clearTabSelection();
			typeTab.setSelected(true);
			animateTabLine(currentTab, 1);
			switchFragment(MainTypeFragment.class,null);
			currentTab = 1;
			break;
		case R.id.rl_sales_tag:
			sideMenu.closeMenu();
			MainStoreFragment.adAutoScrolling = false;
			clearTabSelection();
			salesTab.setSelected(true);
			animateTabLine(currentTab, 2);
			switchFragment(MainSalesFragment.class,null);
			currentTab = 2;
			break;
		case R.id.rl_map_tag:
			MainStoreFragment.adAutoScrolling = false;
			sideMenu.closeMenu();
			clearTabSelection();
			mapTab.setSelected(true);
			animateTabLine(currentTab, 3);
			switchFragment(MainGouWuFragment.class,null);
			currentTab = 3;
			break;
		case R.id.rl_chat_tag:
			sideMenu.closeMenu();
			MainStoreFragment.adAutoScrolling = false;
			clearTabSelection();
			chatTab.setSelected(true);
			animateTabLine(currentTab, 4);
			switchFragment(MainChatFragment.class,null);
			currentTab = 4;
			break;
			
		case R.id.residemenu_intro_aboutmell:
			Intent aboutIntent = getStoreIntent();
			aboutIntent.setClass(this, LookMemberActivity.class);
			startActivity(aboutIntent);
			break;
			
		case R.id.residemenu_intro_collectll:
			Intent collectIntent = getStoreIntent();
			collectIntent.setClass(this, GoodsCollectActivity.class);
			startActivity(collectIntent);
			break;
			
		case R.id.residemenu_intro_passwordll:
			Intent passwordIntent = getStoreIntent();
			passwordIntent.setClass(this, PersonEditorpassActivity.class);
			startActivity(passwordIntent);
			break;
			
		case R.id.residemenu_intro_mibaoll:
			Intent mibaoIntent = getStoreIntent();
			mibaoIntent.setClass(this, PersonComfirmMibaoActivity.class);
			startActivity(mibaoIntent);		
			break;
			
		case R.id.residemenu_intro_saddressll:
			Intent saddressIntent = getStoreIntent();
			saddressIntent.putExtra("come", 0);
			saddressIntent.setClass(this, PersonAdressActivity.class);
			startActivity(saddressIntent);	
			break;
			
		case R.id.residemenu_intro_servicell:
			Intent serviceIntent = getStoreIntent();
			serviceIntent.setClass(this, StoreAboutOurActivity.class);
			startActivity(serviceIntent);
			break;
			
		case R.id.exit:
			XunXinApplication.getInstance().cachedData.clear();
			SessionState.current = null;
			AppSettings.getInstance().setLastStoreId("");
			AppSettings.getInstance().save();
			AppSettings.getInstance().clearToken();
			StoreStorage.getInstance().getPrefs().edit().clear().commit();
			try
			{
				if( XunXinApplication.getInstance().getImService() != null )
					XunXinApplication.getInstance().getImService().shutdown();
			}
			catch( RemoteException e )
			{
				e.printStackTrace();
			}
			AppSettings.getInstance().getLastStoreId();
			MessageDatabaseHelper.release();
			DbHelperManager.getInstance().closeAll();
			this.finish();
			Intent mainIntent = getStoreIntent();
			mainIntent.setClass(this, LoginActivity.class);
			startActivity(mainIntent);		
			break;
			
		case R.id.store_set_ll:
			Intent settingIntent = new Intent(this, SettingActivity.class);
			startActivity(settingIntent);
			break;
		case R.id.store_update_tv:
		case R.id.store_update_iv:
			ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
	            Toast.makeText(this,"网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
	            return;
	        }
			if (!apkDownloadUrl.equals("")) {
				downloadRequest=new DownloadManager.Request(Uri.parse(apkDownloadUrl));
				apkFileName=apkDownloadUrl.substring(apkDownloadUrl.lastIndexOf("/")+1, apkDownloadUrl.length());
				System.out.println("apkName:"+apkFileName);
				if(Environment.getExternalStoragePublicDirectory("Download/"+apkFileName).exists()){    //如果已经存在同样的文件，那就先删掉
					 Environment.getExternalStoragePublicDirectory("Download/"+apkFileName).delete();
				}
				downloadRequest.setDestinationInExternalPublicDir("Download",apkFileName);
				try {
					downloadManager.enqueue(downloadRequest);
				} catch (Exception e) {
				}
			}
			break;
		case R.id.residemenu_title_headiv:
			Intent headIntent = getStoreIntent();
			headIntent.setClass(this, LookMemberActivity.class);
			startActivity(headIntent);
			break;
		case R.id.residemenu_creditnumll:
			Intent creditIntent = getStoreIntent();
			creditIntent.setClass(this, MemberCreditsDetailActivity.class);
			startActivity(creditIntent);
			break;
		case R.id.residemenu_presentnumll:
			Intent presentIntent = getStoreIntent();
			presentIntent.setClass(this, MyPresentActivity.class);
			startActivity(presentIntent);
			break;
		case R.id.residemenu_ordernumll:
			Intent orderIntent = getStoreIntent();
			orderIntent.setClass(this, MemberOrderActivity.class);
			startActivity(orderIntent);
			if( NetworkUtil.isNetworkAvailable((Context) this) )
				XunXinApplication.sendCommand(getStoreId(), 1);
			break;
			
		case R.id.residemenu_qiandao_ll:
			Intent signIntent = getStoreIntent();
			signIntent.setClass(this, SignActivity.class);
			startActivity(signIntent);
			break;
			
		default:
			break;
		}
	}
	
	Handler uiHandler = new MainActivityHandler(this);
	
	private ToggleCallback sideMenuListener = new MainStateListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		instance = this;
		XunXinApplication.getInstance().startSync();
		headDisplayOptions = XunXinApplication.memberImageOptions();   //头像加载设置
		initSideMenu();
		initViews();
		initTabWidth();
		refreshUserInfo();
		refreshUnreadBadge();
		if( !launchStatsSent )
		{
			XunXinApplication.sendCommand(getStoreId(), 12);
			launchStatsSent = true;
		}
		if( NetworkUtil.isNetworkAvailable((Context) this) )
			XunXinApplication.sendCommand(getStoreId(), 0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.refreshReceiver);
		unregisterReceiver(this.downloadReceiver);	
		sideMenu.closeMenu();
		lastShownTab = 0;
		lastShownSubTab = 0;
		active = false;
		XunXinApplication.getInstance().cachedData.clear();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
		instance = null;
	}
	
	private long lastBackPressTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = true;
			if(backToExit) {
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					this.exitApp();
				}
			} else {
				sideMenu.toggleMenu();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		//获取status_bar_height资源的ID
        int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
	        Object o = c.newInstance();  
	        Field field = c.getField("status_bar_height");  
	        int x = Integer.parseInt(field.get(o).toString());  
	        statusBarHeight = this.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}  
        LinearLayout headLayout = (LinearLayout) this.findViewById(R.id.ly_title);
        RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        headLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        headLayout.setLayoutParams(headLayoutParams);	
	}
	
	private BroadcastReceiver refreshReceiver = new MainBroadcastReceiver(this);
	
}
