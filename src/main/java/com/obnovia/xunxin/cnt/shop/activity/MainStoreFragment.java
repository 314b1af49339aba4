/*
 * Drives the home screen of one store: it binds the widgets, draws the banner, rush-buy,
 * timed-sale, hot, surprise and area sections from list fields, and routes taps to detail and
 * feature screens. onCreate registers a broadcast receiver for five actions and onDestroy
 * unregisters it. onCreateView binds every widget in initViews and then starts
 * StoreSectionsLoadTask, and onActivityCreated builds the title bar and the image options. Each
 * refresh method redraws one section from its list inside a lock on one of the lists. Rush
 * countdowns live in hour, minute and second fields that tickCountdown decrements and
 * updateCountdownDisplay draws digit by digit.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.AreaBean;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.ClassDao;
import com.obnovia.lib.xxcnt.qpyc.dao.NoticeDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;
import com.obnovia.lib.xxcnt.qpyc.service.CouponService;
import com.obnovia.lib.xxcnt.qpyc.service.StoreService;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.xunxin.capture.encoding.QrCodeUtil;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.BannerPagerAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragment;
import com.obnovia.xunxin.cnt.qpyc.view.MyScrollView;
import com.obnovia.xunxin.cnt.qpyc.view.MySwipeRefreshLayout;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ActivityHost;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MainStoreFragment extends BaseFragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private View rootView;
	private ImageView topLogo;
	private TextView appNameView;
	/**
	 * Pull-to-refresh wrapper; this fragment is its listener, and onRefresh turns its spinner on
	 * or off.
	 */
	MySwipeRefreshLayout refreshLayout;
	/**
	 * Static, so every instance shares the width read in onCreate; initViews sizes goods images to
	 * a third of it, e.g. 1080 px gives 360 px squares.
	 */
	private static int screenWidth = 0;
	Context context;
	ViewPager adPager;
	private BannerPagerAdapter adAdapter;
	LinearLayout adIndicatorLayout;
	private RelativeLayout noticeLayout, creditLayout, sharkLayout, collectLayout,
			serviceLayout;
	private ImageView noticeIcon, sharkIcon;
	private TextView noticeDot;
	private TextView noticeText, sharkText;

	private RelativeLayout rushLayout1, rushLayout2, saleLayout1, saleLayout2,
			saleLayout3, hotLayout1, hotLayout2, hotLayout3, mhotLayout,
			msaleLayout, surpriseTitleLayout;
	private TextView rushTitle1, rushTitle2, rushName1, rushName2, price1, price2,
	nowPrice1, nowPrice2, rushTime0, rushTime1, rushTime2, rushTime3,
	rushTime4, rushTime5, rushTime6, rushTime10, rushTime11,
	rushTime12, rushTime13, rushTime14, rushTime15, rushTime16, saleName1, saleName2,
	saleName3, salePrice1, salePrice2, salePrice3, saleDiscount1, saleDiscount2,
	saleDiscount3, hotName1, hotName2, hotName3;
	private LinearLayout surpriseLayout, surpriseContainer, areaContainer;
	private ImageView rushImage1, rushImage2, rushMarkImage1, rushMarkImage2,
			saleImage1, saleImage2, saleImage3, saleNormal1, saleNormal2,
			saleNormal3, hotImage1, hotImage2, hotImage3, hotNormal1, hotNormal2,
			hotNormal3;
	ImageView signButton, toTopButton;
	private TextView storeTelView;
	private String storeName;
	String storeNo;
	private File imageDir;

	/**
	 * The six surprise slots are kept in arrays so refreshSurprise and the sizing loop in
	 * initViews can address slot i directly.
	 */
	private RelativeLayout[] surpriseItems = new RelativeLayout[6];
	/**
	 * For each surprise slot, the index into surpriseGoods it currently shows; onClick reads the
	 * same index to open that item's detail, so a tap matches the last refreshSurprise.
	 */
	private int[] surpriseIndexes = new int[6];
	private ImageView surpriseImages[] = new ImageView[6];
	/**
	 * Placeholder images exist for slots 2, 3, 5 and 6; refreshSurprise hides each once
	 * surpriseCount reaches that slot number.
	 */
	private ImageView surpriseNormal2, surpriseNormal3, surpriseNormal5,
			surpriseNormal6;
	private TextView surpriseNames[] = new TextView[6];
	private TextView surprisePrices[] = new TextView[6];

	/**
	 * Static formatter recreated in each onCreate; the pattern always prints two decimals, e.g. 5
	 * becomes 5.00.
	 */
	private static DecimalFormat priceFormat;
	/**
	 * Scratch reference overwritten by each refresh method as it walks its list; it carries no
	 * meaning between calls.
	 */
	private GoodsBean currentGoods;

	private ImageView searchButton, scanButton;
	private LinearLayout gotoStoreLayout;

	/**
	 * Raw-typed lists; their elements are cast to GoodsBean or AreaBean where they are read, so
	 * any other element type fails at the cast.
	 */
	List adList = new ArrayList();
	List rushGoods = new ArrayList();
	
	/**
	 * While true, updateCountdownDisplay writes that slot's digits; tickCountdown clears the flag
	 * when the hour drops below zero and refreshRush sets it again.
	 */
	boolean rushActive1 = true, rushActive2 = true;
	/**
	 * Seconds left until each rush item's sales.endTime, split by refreshRush into the hour,
	 * minute and second fields below.
	 */
	private int rushRemain1 = 0, rushRemain2 = 0;
	private int rushSecond1 = 0, rushSecond2 = 0;
	private int rushMinute1 = 0, rushMinute2 = 0;
	private int rushHour1 = 0, rushHour2 = 0;
	
	List saleGoods = new ArrayList();
	List pendingGoods = new ArrayList();
	List hotGoods = new ArrayList();

	/**
	 * Nine backgrounds and nine colours, picked by area position modulo the array length, so the
	 * tenth area reuses the first pair.
	 */
	private int[] areaBackgrounds = new int[] { R.drawable.store_zhuanqu1,
			R.drawable.store_zhuanqu2, R.drawable.store_zhuanqu3,
			R.drawable.store_zhuanqu4, R.drawable.store_zhuanqu5,
			R.drawable.store_zhuanqu6, R.drawable.store_zhuanqu7,
			R.drawable.store_zhuanqu8, R.drawable.store_zhuanqu9 };

	private int[] areaColors = new int[] { R.color.storearea_color1,
			R.color.storearea_color2, R.color.storearea_color3,
			R.color.storearea_color4, R.color.storearea_color5,
			R.color.storearea_color6, R.color.storearea_color7,
			R.color.storearea_color8, R.color.storearea_color9 };

	List areaList = new ArrayList();

	/**
	 * refreshRush starts a StorePollThread only while rushTimerStarted is false; onDestroy resets
	 * it to false.
	 */
	boolean rushTimerStarted = false, storeLoaded = false;

	List surpriseGoods = new ArrayList();
	/**
	 * Number of surprise goods used for layout choices; refreshSurprise checks each slot index
	 * against both this and surpriseGoods.size(), so the two may differ.
	 */
	int surpriseCount = 0;
	/**
	 * Set after the first networked pull-to-refresh so XunXinApplication.sendCommand runs once;
	 * onRefresh clears it only when no network is available.
	 */
	boolean pullRefreshed = false;

	private final long adDelayMillis = 1000;
	private DisplayImageOptions headerOptions;
	private DisplayImageOptions goodsOptions;
	private MyScrollView scrollView;
	/**
	 * Static, so shared by all instances: refreshAds and startAdRotation start rotation only while
	 * it is false, and onDestroy resets it for the next instance.
	 */
	public static boolean adAutoScrolling = false;
	ActivityHost mainCallback;
	private View titleView;
	private View rightTopView;

	/**
	 * The handler is passed with codes 102 and 103 to the coupon and grade services, and
	 * refreshAds and startAdRotation send it message 100.
	 */
	Handler handler = new StoreHandler(this);
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver receiver = new MainStoreReceiver(this);

	/**
	 * Reads store name, owner and screen width before any view exists, so initViews and saveQrCode
	 * can use them. Casting the context to MainActivity means only that activity can host this
	 * fragment; any other host throws ClassCastException here.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		screenWidth = ChannelUtil.getScreenSize(this.context).x;
		storeName = StoreStorage.getInstance().getStoreName();
		this.mainCallback = ((MainActivity) context).getSideMenu();
		storeNo = StoreStorage.getInstance().getStoreOwner();
		priceFormat = new DecimalFormat("0.00");
		// The receiver hears these five app-specific actions only between onCreate and onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.syncadvertiseover");
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.syncareaover");
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoods");
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownSalesData");
		intentFilter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.signsuccess");
		this.context.registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * Inflates one area row and caches its widgets in a StoreItemViewHolder set as the view's tag,
	 * which refreshArea reads back with getTag. Even indexes use zhuanqu_item1 and odd ones
	 * zhuanqu_item2, so rows alternate: indexes 0 and 2 share one layout, 1 and 3 the other.
	 */
	private View createAreaView(int index) {
		StoreItemViewHolder viewHolder = new StoreItemViewHolder(this);
		View view;
		if (index % 2 == 0) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.zhuanqu_item1, null);
		} else {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.zhuanqu_item2, null);
		}

		// Both layouts must provide these ids, since refreshArea uses the layout, icon and title
		// holder fields without null checks.
		viewHolder.layout = (RelativeLayout) view.findViewById(R.id.area_title);
		viewHolder.icon = (ImageView) view.findViewById(R.id.area_img);
		viewHolder.title = (TextView) view.findViewById(R.id.area_name);
		viewHolder.price = (TextView) view.findViewById(R.id.tag1);
		viewHolder.oldPrice = (TextView) view.findViewById(R.id.tag2);
		viewHolder.sales = (TextView) view.findViewById(R.id.tag3);
		viewHolder.distance = (TextView) view.findViewById(R.id.tag4);
		viewHolder.tag = (TextView) view.findViewById(R.id.tag5);
		viewHolder.timeLeft = (TextView) view.findViewById(R.id.tag6);

		view.setTag(viewHolder);
		return view;
	}

	/**
	 * Asks for confirmation before calling tel: the wrapper styles the dialog with AppBaseTheme,
	 * the positive button hands the number to CallConfirmListener and the negative one goes to
	 * DismissDialogListener.
	 */
	final void showDialDialog(String tel) {
		ContextThemeWrapper ctw = new ContextThemeWrapper(this.context,
				R.style.AppBaseTheme);
		AlertDialog.Builder adb = new AlertDialog.Builder(ctw);
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.dialogview, null);
		TextView tv = (TextView) view.findViewById(R.id.dialog_context);
		tv.setText("拨打" + tel + "?");
		adb.setView(view);
		adb.setPositiveButton("确定", new CallConfirmListener(this, tel));
		adb.setNegativeButton("取消",new DismissDialogListener(this));
		AlertDialog alertdialog = adb.create();
		// Touches outside the dialog are ignored, so it closes through its buttons or the back
		// key.
		alertdialog.setCanceledOnTouchOutside(false);
		alertdialog.show();
	}

	/**
	 * Binds every widget of rootView, so it must run after the layout is inflated in onCreateView;
	 * it also sizes the image slots, builds and saves the store QR code, and starts coupon and
	 * grade loads that report through handler.
	 */
	private void initViews() {
		this.refreshLayout = ((MySwipeRefreshLayout) this.rootView
				.findViewById(R.id.swipe_container));
		this.refreshLayout.setOnRefreshListener(this);
		this.refreshLayout.setColorSchemeResources(R.color.orange, R.color.red,
				R.color.green, R.color.blue);
		this.scrollView = ((MyScrollView) this.rootView.findViewById(R.id.msc));
		this.scrollView.setScrollViewListener(new StoreLayoutChangeListener(
				this));

		this.adIndicatorLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.ad_ll));
		// getStoreId comes from the base fragment; the adapter is built once here and refilled
		// later by refreshAds.
		this.adAdapter = new BannerPagerAdapter(this.context,
				this.getStoreId());
		this.adPager = ((ViewPager) this.rootView.findViewById(R.id.ad_viewpager));
		this.adPager.setAdapter(this.adAdapter);
		this.adPager.setOnTouchListener(new StoreTouchListener(this));
		this.adPager.setOnPageChangeListener(new AdPageChangeListener(this));
		this.noticeDot = (TextView) this.rootView.findViewById(R.id.notice_tishi);
		this.noticeLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.item_rl1));
		this.noticeLayout.setOnClickListener(this);
		this.noticeIcon = ((ImageView) this.rootView.findViewById(R.id.store_notice));
		this.noticeText = ((TextView) this.rootView.findViewById(R.id.notice_tv));
		this.creditLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.item_rl2));
		this.creditLayout.setOnClickListener(this);
		this.sharkLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.item_rl3));
		this.sharkLayout.setOnClickListener(this);
		this.sharkIcon = ((ImageView) this.rootView.findViewById(R.id.store_rock));
		this.sharkText = ((TextView) this.rootView.findViewById(R.id.rock_tv));
		this.collectLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.item_rl4));
		this.collectLayout.setOnClickListener(this);
		this.serviceLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.item_rl5));
		this.serviceLayout.setOnClickListener(this);
		this.rushTitle1 = ((TextView) this.rootView.findViewById(R.id.rush_title1));
		this.rushTitle1.setOnClickListener(this);
		this.rushTitle2 = ((TextView) this.rootView.findViewById(R.id.rush_title2));
		this.rushTitle2.setOnClickListener(this);
		
		//定时抢购商品1
		this.rushLayout1 = ((RelativeLayout) this.rootView
				.findViewById(R.id.rush_rl1));
		this.rushLayout1.setOnClickListener(this);
		this.rushMarkImage1 = ((ImageView) this.rootView
				.findViewById(R.id.mrush_iv1));
		this.rushTime0 = ((TextView) this.rootView.findViewById(R.id.rush_time0));
		this.rushTime1 = ((TextView) this.rootView.findViewById(R.id.rush_time1));
		this.rushTime2 = ((TextView) this.rootView.findViewById(R.id.rush_time2));
		this.rushTime3 = ((TextView) this.rootView.findViewById(R.id.rush_time3));
		this.rushTime4 = ((TextView) this.rootView.findViewById(R.id.rush_time4));
		this.rushTime5 = ((TextView) this.rootView.findViewById(R.id.rush_time5));
		this.rushTime6 = ((TextView) this.rootView.findViewById(R.id.rush_time6));
		this.rushName1 = ((TextView) this.rootView.findViewById(R.id.rush_name1));
		this.price1 = ((TextView) this.rootView.findViewById(R.id.price1));
		this.nowPrice1 = ((TextView) this.rootView.findViewById(R.id.now_price1));
		this.rushImage1 = ((ImageView) this.rootView.findViewById(R.id.rush_img1));
		
		//定时抢购商品2
		this.rushLayout2 = ((RelativeLayout) this.rootView
				.findViewById(R.id.rush_rl2));
		this.rushLayout2.setOnClickListener(this);
		this.rushMarkImage2 = ((ImageView) this.rootView
				.findViewById(R.id.mrush_iv2));
		this.rushTime10 = ((TextView) this.rootView
				.findViewById(R.id.rush_time10));
		this.rushTime11 = ((TextView) this.rootView
				.findViewById(R.id.rush_time11));
		this.rushTime12 = ((TextView) this.rootView
				.findViewById(R.id.rush_time12));
		this.rushTime13 = ((TextView) this.rootView
				.findViewById(R.id.rush_time13));
		this.rushTime14 = ((TextView) this.rootView
				.findViewById(R.id.rush_time14));
		this.rushTime15 = ((TextView) this.rootView
				.findViewById(R.id.rush_time15));
		this.rushTime16 = ((TextView) this.rootView
				.findViewById(R.id.rush_time16));
		this.rushName2 = ((TextView) this.rootView.findViewById(R.id.rush_name2));
		this.price2 = ((TextView) this.rootView.findViewById(R.id.price2));
		this.nowPrice2 = ((TextView) this.rootView.findViewById(R.id.now_price2));
		this.rushImage2 = ((ImageView) this.rootView.findViewById(R.id.rush_img2));

		this.msaleLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.msale_rl));
		this.msaleLayout.setOnClickListener(this);
		
		//限时特卖商品1
		this.saleLayout1 = ((RelativeLayout) this.rootView
				.findViewById(R.id.sale_rl1));
		this.saleLayout1.setOnClickListener(this);
		this.saleImage1 = ((ImageView) this.rootView
				.findViewById(R.id.sale_img1));
		this.saleName1 = ((TextView) this.rootView
				.findViewById(R.id.sale_name1));
		this.salePrice1 = ((TextView) this.rootView
				.findViewById(R.id.sale_price1));
		this.saleDiscount1 = ((TextView) this.rootView
				.findViewById(R.id.sale_dazhe1));
		// Each sale and hot image is forced square at a third of the screen width, e.g. a 720 px
		// wide screen gives 240 by 240.
		ViewGroup.LayoutParams p = this.saleImage1.getLayoutParams();
		p.width = (screenWidth / 3);
		p.height = (screenWidth / 3);
		this.saleImage1.setLayoutParams(p);
		
		//限时特卖商品2
		this.saleLayout2 = ((RelativeLayout) this.rootView
				.findViewById(R.id.sale_rl2));
		this.saleLayout2.setOnClickListener(this);
		this.saleImage2 = ((ImageView) this.rootView
				.findViewById(R.id.sale_img2));
		this.saleName2 = ((TextView) this.rootView
				.findViewById(R.id.sale_name2));
		this.salePrice2 = ((TextView) this.rootView
				.findViewById(R.id.sale_price2));
		this.saleDiscount2 = ((TextView) this.rootView
				.findViewById(R.id.sale_dazhe2));
		p = this.saleImage2.getLayoutParams();
		p.width = (screenWidth / 3);
		p.height = (screenWidth / 3);
		this.saleImage2.setLayoutParams(p);
		
		//限时特卖商品3
		this.saleLayout3 = ((RelativeLayout) this.rootView
				.findViewById(R.id.sale_rl3));
		this.saleLayout3.setOnClickListener(this);
		this.saleImage3 = ((ImageView) this.rootView
				.findViewById(R.id.sale_img3));
		this.saleName3 = ((TextView) this.rootView
				.findViewById(R.id.sale_name3));
		this.salePrice3 = ((TextView) this.rootView
				.findViewById(R.id.sale_price3));
		this.saleDiscount3 = ((TextView) this.rootView
				.findViewById(R.id.sale_dazhe3));
		p = this.saleImage3.getLayoutParams();
		p.width = (screenWidth / 3);
		p.height = (screenWidth / 3);
		this.saleImage3.setLayoutParams(p);
		
		//缺省图片
		this.saleNormal1 = ((ImageView) this.rootView
				.findViewById(R.id.sale_normal1));
		this.saleNormal2 = ((ImageView) this.rootView
				.findViewById(R.id.sale_normal2));
		this.saleNormal3 = ((ImageView) this.rootView
				.findViewById(R.id.sale_normal3));

		//热销商品列表
		this.mhotLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.mhot_rl));
		this.mhotLayout.setOnClickListener(this);
		
		//热销商品1
		this.hotLayout1 = ((RelativeLayout) this.rootView
				.findViewById(R.id.hot_rl1));
		this.hotLayout1.setOnClickListener(this);
		this.hotImage1 = ((ImageView) this.rootView
				.findViewById(R.id.hot_img1));
		this.hotName1 = ((TextView) this.rootView.findViewById(R.id.hot_name1));
		p = this.hotImage1.getLayoutParams();
		p.width = (screenWidth / 3);
		p.height = (screenWidth / 3);
		this.hotImage1.setLayoutParams(p);
		//热销商品2
		this.hotLayout2 = ((RelativeLayout) this.rootView
				.findViewById(R.id.hot_rl2));
		this.hotLayout2.setOnClickListener(this);
		this.hotImage2 = ((ImageView) this.rootView
				.findViewById(R.id.hot_img2));
		this.hotName2 = ((TextView) this.rootView.findViewById(R.id.hot_name2));
		p = this.hotImage2.getLayoutParams();
		p.width = (screenWidth / 3);
		p.height = (screenWidth / 3);
		this.hotImage2.setLayoutParams(p);
		
		//热销商品3
		this.hotLayout3 = ((RelativeLayout) this.rootView
				.findViewById(R.id.hot_rl3));
		this.hotLayout3.setOnClickListener(this);
		this.hotImage3 = ((ImageView) this.rootView
				.findViewById(R.id.hot_img3));
		this.hotName3 = ((TextView) this.rootView.findViewById(R.id.hot_name3));
		p = this.hotImage3.getLayoutParams();
		p.width = (screenWidth / 3);
		p.height = (screenWidth / 3);
		this.hotImage3.setLayoutParams(p);
		
		this.hotNormal1 = ((ImageView) this.rootView
				.findViewById(R.id.hot_normal1));
		this.hotNormal2 = ((ImageView) this.rootView
				.findViewById(R.id.hot_normal2));
		this.hotNormal3 = ((ImageView) this.rootView
				.findViewById(R.id.hot_normal3));
		this.areaContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.area));

		//天降惊喜商品列表
		this.surpriseTitleLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.msurprise_rl));
		this.surpriseTitleLayout.setOnClickListener(this);
		this.surpriseLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.msurprise_ll));
		this.surpriseContainer = ((LinearLayout) this.rootView
				.findViewById(R.id.msurprise));
		
		this.surpriseItems[0] = ((RelativeLayout) this.rootView
				.findViewById(R.id.surprise_rl1));
		this.surpriseItems[0].setOnClickListener(this);
		this.surpriseItems[1] = ((RelativeLayout) this.rootView
				.findViewById(R.id.surprise_rl2));
		this.surpriseItems[1].setOnClickListener(this);
		this.surpriseItems[2] = ((RelativeLayout) this.rootView
				.findViewById(R.id.surprise_rl3));
		this.surpriseItems[2].setOnClickListener(this);
		this.surpriseItems[3] = ((RelativeLayout) this.rootView
				.findViewById(R.id.surprise_rl4));
		this.surpriseItems[3].setOnClickListener(this);
		this.surpriseItems[4] = ((RelativeLayout) this.rootView
				.findViewById(R.id.surprise_rl5));
		this.surpriseItems[4].setOnClickListener(this);
		this.surpriseItems[5] = ((RelativeLayout) this.rootView
				.findViewById(R.id.surprise_rl6));
		this.surpriseItems[5].setOnClickListener(this);
		
		this.surpriseImages[0] = ((ImageView) this.rootView
				.findViewById(R.id.surprise_img1));
		this.surpriseNames[0] = ((TextView) this.rootView
				.findViewById(R.id.surprise_name1));
		this.surprisePrices[0] = ((TextView) this.rootView
				.findViewById(R.id.surprise_price1));
		this.surpriseImages[1] = ((ImageView) this.rootView
				.findViewById(R.id.surprise_img2));
		this.surpriseNames[1] = ((TextView) this.rootView
				.findViewById(R.id.surprise_name2));
		this.surprisePrices[1] = ((TextView) this.rootView
				.findViewById(R.id.surprise_price2));
		
		this.surpriseImages[2] = ((ImageView) this.rootView
				.findViewById(R.id.surprise_img3));
		this.surpriseNames[2] = ((TextView) this.rootView
				.findViewById(R.id.surprise_name3));
		this.surprisePrices[2] = ((TextView) this.rootView
				.findViewById(R.id.surprise_price3));
		
		this.surpriseImages[3] = ((ImageView) this.rootView
				.findViewById(R.id.surprise_img4));
		this.surpriseNames[3] = ((TextView) this.rootView
				.findViewById(R.id.surprise_name4));
		this.surprisePrices[3] = ((TextView) this.rootView
				.findViewById(R.id.surprise_price4));
		
		this.surpriseImages[4] = ((ImageView) this.rootView
				.findViewById(R.id.surprise_img5));
		this.surpriseNames[4] = ((TextView) this.rootView
				.findViewById(R.id.surprise_name5));
		this.surprisePrices[4] = ((TextView) this.rootView
				.findViewById(R.id.surprise_price5));
		
		this.surpriseImages[5] = ((ImageView) this.rootView
				.findViewById(R.id.surprise_img6));
		this.surpriseNames[5] = ((TextView) this.rootView
				.findViewById(R.id.surprise_name6));
		this.surprisePrices[5] = ((TextView) this.rootView
				.findViewById(R.id.surprise_price6));

		// Same one-third square sizing for all six surprise images.
		for (int i = 0; i < 6; i++) {
			ViewGroup.LayoutParams params = this.surpriseImages[i]
					.getLayoutParams();
			params.width = (screenWidth / 3);
			params.height = (screenWidth / 3);
			this.surpriseImages[i].setLayoutParams(params);
		}

		this.surpriseNormal2 = ((ImageView) this.rootView
				.findViewById(R.id.surprise_normal2));
		this.surpriseNormal3 = ((ImageView) this.rootView
				.findViewById(R.id.surprise_normal3));
		this.surpriseNormal5 = ((ImageView) this.rootView
				.findViewById(R.id.surprise_normal5));
		this.surpriseNormal6 = ((ImageView) this.rootView
				.findViewById(R.id.surprise_normal6));

		this.toTopButton = ((ImageView) this.rootView.findViewById(R.id.totop));
		this.toTopButton.setOnClickListener(this);
		this.signButton = ((ImageView) this.rootView.findViewById(R.id.store_sign));
		this.signButton.setOnClickListener(this);
		this.storeTelView = ((TextView) this.rootView.findViewById(R.id.storetel));
		// Without a stored phone number the label keeps its layout text and gets no click
		// listener; with one, the number is also kept as the view's tag.
		String storeTel = StoreStorage.getInstance().getStoreTel();
		if (!TextUtils.isEmpty(storeTel)) {
			this.storeTelView.setText("服务电话：" + storeTel);
			this.storeTelView.setTag(storeTel);
			this.storeTelView.setOnClickListener(new StoreTagClickListener(this));
		}

		// The QR bitmap is 573 pixels and encodes a scan address ending in the store id; the saved
		// file path goes into the view's tag and is null when saveQrCode could not write it. An
		// encoding failure skips only this block.
		try {
			ImageView imgv = ((ImageView) this.rootView
					.findViewById(R.id.store_code));
			String url = "http://scan.store.example/scan.php?type=store&id="
					+ getStoreId();
			Bitmap bm = QrCodeUtil.createQrBitmap(url, 573);
			imgv.setImageBitmap(bm);
			String file = saveQrCode(bm);
			imgv.setTag(file);
			imgv.setOnClickListener(new QrCodeClickListener(this));
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
		// The entry icons depend on the stored store flags; the two service calls start loads that
		// report through handler with codes 102 and 103, and onRefresh repeats the same two calls.
		refreshEntryIcons();
		new CouponService(this.context, this.handler, 102)
				.loadCoupons(getStoreId());
		new StoreService(this.context, this.handler, 103)
				.loadStoreGrades(getStoreId());
	}

	/**
	 * Chooses what the first and third entries show from the stored store's notice and shake
	 * flags, and sets the unread-notice dot.
	 */
	final void refreshEntryIcons() {
		if (StoreStorage.getInstance().loadStore().notice == 0) {
			this.noticeIcon.setImageResource(R.drawable.store_class);
			this.noticeText.setText(getResources().getString(
					R.string.goods_class));
		} else {
			// The dot shows when at least one notice exists and either the cached version is -1
			// while the database version is not 0, or the cached and database versions differ.
			// Example: cached 3, database 4, two notices gives a visible dot. With zero notices
			// the dot keeps its current visibility. After onClick stores the database version, the
			// next call takes the else branch and hides it.
			if (((StoreStorage.getInstance().getNoticeVersion()
					.equalsIgnoreCase("-1"))
					&& (!VersionDao
							.getInstance()
							.getVersionValue(this.getStoreId(), "notice")
							.equalsIgnoreCase("0")))
					|| (!StoreStorage
							.getInstance()
							.getNoticeVersion()
							.equalsIgnoreCase(
									VersionDao.getInstance().getVersionValue(
											this.getStoreId(), "notice")))) {
				if (NoticeDao.getInstance().countNotices(this.getStoreId()) != 0) {
					this.noticeDot.setVisibility(View.VISIBLE);
				}
			} else {
				this.noticeDot.setVisibility(View.GONE);
			}
			this.noticeIcon.setImageResource(R.drawable.store_notice);
			this.noticeText.setText(getResources().getString(
					R.string.action_notice));
		}
		// A shake flag of 0 turns the third entry into the sales entry; onClick checks the same
		// flag to decide where a tap goes.
		if (StoreStorage.getInstance().loadStore().shake == 0) {
			this.sharkIcon.setImageResource(R.drawable.store_sale);
			this.sharkText.setText(getResources().getString(R.string.goods_sale));
		} else {
			this.sharkIcon.setImageResource(R.drawable.store_rock);
			this.sharkText.setText(getResources().getString(
					R.string.sharkprize));
		}
	}

	/**
	 * Resets all six surprise slots to the default image and empty text, then fills them from
	 * surpriseGoods with indexes chosen by count: up to 6 items map slot i to item i, 7 to 35 take
	 * six consecutive wrapping indexes from a random start, and 36 or more draw six distinct
	 * random indexes. Tapping the section title calls this again for a new pick.
	 */
	final void refreshSurprise() {
		synchronized (this.surpriseGoods) {
			this.surpriseContainer.setVisibility(View.GONE);
			this.surpriseTitleLayout.setVisibility(View.GONE);
			this.surpriseNormal2.setVisibility(View.VISIBLE);
			this.surpriseNormal3.setVisibility(View.VISIBLE);
			this.surpriseNormal5.setVisibility(View.VISIBLE);
			this.surpriseNormal6.setVisibility(View.VISIBLE);

			for (int i = 0; i < 6; i++) {
				this.surpriseImages[i].setImageResource(R.drawable.commom_goods);
				this.surprisePrices[i].setText("");
				this.surpriseNames[i].setText("");
			}
			// With a count of 0 or less both containers stay hidden and only the placeholders
			// show.
			if (this.surpriseCount > 0) {
				this.surpriseContainer.setVisibility(View.VISIBLE);
				this.surpriseTitleLayout.setVisibility(View.VISIBLE);
				List ids = new ArrayList();
				Random random = new Random();
				for (int i = 0; i < 6; i++) {
					if (this.surpriseCount < 36) {
						if (this.surpriseCount <= 6) {
							this.surpriseIndexes[i] = i;
							// The second row of three slots is hidden when three or fewer items
							// exist.
							if (this.surpriseCount <= 3)
								this.surpriseLayout.setVisibility(View.GONE);
							else
								this.surpriseLayout.setVisibility(View.VISIBLE);
						} else if (i == 0) {
							// Example: count 10 and a random start of 7 give indexes 7, 8, 9, 0,
							// 1, 2 through the modulo on the next line.
							this.surpriseIndexes[i] = random
									.nextInt(this.surpriseCount - 1);
						} else {
							this.surpriseIndexes[i] = ((this.surpriseIndexes[(i - 1)] + 1) % this.surpriseCount);
						}
					} else {
						// ids holds the indexes already drawn in this pass; the loop redraws until
						// it finds a new one, so the six slots never repeat. The list is cleared
						// after the pass.
						this.surpriseIndexes[i] = random
								.nextInt(this.surpriseCount - 1);
						while ((this.surpriseCount >= 36)
								&& (ids.contains(Integer
										.valueOf(this.surpriseIndexes[i])))) {
							this.surpriseIndexes[i] = random
									.nextInt(this.surpriseCount - 1);
						}
						ids.add(Integer.valueOf(this.surpriseIndexes[i]));
					}
					// An index at or past surpriseCount or past the list's real size leaves that
					// slot at its default; e.g. with count 4, slots 4 and 5 stay empty.
					if ((this.surpriseIndexes[i] >= this.surpriseCount)
							|| (this.surpriseGoods.size() <= this.surpriseIndexes[i]))
						continue;
					GoodsBean goods = (GoodsBean) this.surpriseGoods.get(this.surpriseIndexes[i]);
					this.currentGoods = goods;
					// A missing image list or empty URL only leaves the default picture; the price
					// and name below are still written.
					try {
						String url = (String) this.currentGoods.getImageList().get(0);
						if (!TextUtils.isEmpty(url))
							ImageLoader.getInstance().displayImage(url,
									this.surpriseImages[i], this.goodsOptions);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Items with a positive saleState show sales.newPrice, others their regular
					// price, both with two decimals.
					if (goods.saleState > 0) {
						this.surprisePrices[i].setText("￥"
								+ priceFormat.format(goods.sales.newPrice));
					} else
						this.surprisePrices[i].setText("￥"
								+ priceFormat.format(goods.price));
					this.surpriseNames[i].setText(goods.goodsName);
				}
				ids.clear();
			}
			// Placeholders hide per slot: count 4 hides those of slots 2 and 3 but keeps 5 and 6,
			// whose slots were left empty.
			if (this.surpriseCount >= 2) {
				this.surpriseNormal2.setVisibility(View.GONE);
			}
			if (this.surpriseCount >= 3) {
				this.surpriseNormal3.setVisibility(View.GONE);
			}
			if (this.surpriseCount >= 5) {
				this.surpriseNormal5.setVisibility(View.GONE);
			}
			if (this.surpriseCount >= 6)
				this.surpriseNormal6.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the three hot slots in order from hotGoods, each only when the list has that many
	 * entries; a slot without an item keeps its placeholder visible. An image failure is caught
	 * per slot, so the name is still written.
	 */
	final void refreshHot() {
		synchronized (this.surpriseGoods) {
			this.hotNormal1.setVisibility(View.VISIBLE);
			this.hotNormal2.setVisibility(View.VISIBLE);
			this.hotNormal3.setVisibility(View.VISIBLE);
			GoodsBean goods;
			if (this.hotGoods.size() >= 1) {
				goods = (GoodsBean) this.hotGoods.get(0);
				this.currentGoods = goods;
				try {
					String url = (String) this.currentGoods.getImageList().get(0);
					if (!TextUtils.isEmpty(url))
						ImageLoader.getInstance().displayImage(url,
								this.hotImage1, this.goodsOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.hotName1.setText(this.currentGoods.goodsName);
				this.hotNormal1.setVisibility(View.GONE);
				if (this.hotGoods.size() >= 2) {
					goods = (GoodsBean) this.hotGoods.get(1);
					this.currentGoods = goods;
					try {
						String url = (String) this.currentGoods.getImageList().get(0);
						if (!TextUtils.isEmpty(url))
							ImageLoader.getInstance().displayImage(url,
									this.hotImage2, this.goodsOptions);
					} catch (Exception e) {
						e.printStackTrace();
					}

					this.hotName2.setText(this.currentGoods.goodsName);
					this.hotNormal2.setVisibility(View.GONE);
					if (this.hotGoods.size() >= 3) {
						goods = (GoodsBean) this.hotGoods.get(2);
						this.currentGoods = goods;
						try {
							String url = (String) this.currentGoods.getImageList().get(0);
							if (!TextUtils.isEmpty(url))
								ImageLoader.getInstance().displayImage(url,
										this.hotImage3, this.goodsOptions);
						} catch (Exception e) {
							e.printStackTrace();
						}

						this.hotName3.setText(this.currentGoods.goodsName);
						this.hotNormal3.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Fills both rush slots from rushGoods and the three sale slots from saleGoods. Everything
	 * runs in one try block, so an exception from any item, such as an empty thumb list, leaves
	 * the later slots and placeholders of both sections as they were.
	 */
	final void refreshRush() {
		synchronized (this.saleGoods) {
			rushMarkImage1.setVisibility(View.VISIBLE);
			rushMarkImage2.setVisibility(View.VISIBLE);
			try {
				if (rushGoods.size() >= 1) {
					rushActive1 = true;
					// A new StorePollThread starts only while rushTimerStarted is false; this
					// method does not change the flag.
					if(!rushTimerStarted) {
						StorePollThread timer = new StorePollThread(this);
						timer.start();
					}
					this.currentGoods = (GoodsBean) rushGoods.get(0);
					// Remaining seconds are endTime minus the current epoch second. Example: 3725
					// s gives hour 1, minute 2, second 5. When the time is already up the split is
					// skipped and the previous hour, minute and second values stay.
					rushRemain1 = this.currentGoods.sales.endTime - (int)(System.currentTimeMillis()/1000);
					if(rushRemain1 > 0) {
						rushSecond1 = rushRemain1%60;
						rushMinute1 = (rushRemain1/60)%60;
						rushHour1 = rushRemain1/3600;
					}
					rushName1.setText(currentGoods.goodsName);
					String url = (String) currentGoods.getThumbList().get(0);
					if (!TextUtils.isEmpty(url))
						ImageLoader.getInstance().displayImage(url, rushImage1, goodsOptions);
					price1.setText("￥" + priceFormat.format(this.currentGoods.price));
					// The struck-through text is the regular price and the one beside it the rush
					// price.
					price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					nowPrice1.setText("￥" + priceFormat.format(this.currentGoods.sales.newPrice));

					if (rushGoods.size() >= 2) {
						rushActive2 = true;
						currentGoods = (GoodsBean) rushGoods.get(1);
						rushRemain2 = currentGoods.sales.endTime - (int)(System.currentTimeMillis()/1000);
						if(rushRemain2 > 0) {
							rushSecond2 = rushRemain2%60;
							rushMinute2 = (rushRemain2/60)%60;
							rushHour2 = rushRemain2/3600;
						}
						rushName2.setText(currentGoods.goodsName);
						url = (String) currentGoods.getThumbList().get(0);
						if(!TextUtils.isEmpty(url))
							ImageLoader.getInstance().displayImage(url, rushImage2, goodsOptions);
						price2.setText("￥" + priceFormat.format(currentGoods.price));
						price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						nowPrice2.setText("￥" + priceFormat.format(currentGoods.sales.newPrice));
					}
				}
				// The mark images stay over rush slots that have no item.
				if (this.rushGoods.size() >= 1)
					this.rushMarkImage1.setVisibility(View.GONE);
				if (this.rushGoods.size() >= 2) {
					this.rushMarkImage2.setVisibility(View.GONE);
				}
				this.saleNormal1.setVisibility(View.VISIBLE);
				this.saleNormal2.setVisibility(View.VISIBLE);
				this.saleNormal3.setVisibility(View.VISIBLE);
				if (this.saleGoods.size() >= 1) {
					this.currentGoods = (GoodsBean) this.saleGoods.get(0);
					this.saleName1.setText(this.currentGoods.goodsName);

					String url = (String) this.currentGoods.getThumbList().get(0);
					if (!TextUtils.isEmpty(url))
						ImageLoader.getInstance().displayImage(url, this.saleImage1,
								this.goodsOptions);
					this.salePrice1.setText("￥"
							+ priceFormat.format(this.currentGoods.sales.newPrice));
					// Discount in tenths of the regular price: newPrice 45 over price 60 gives
					// 7.50, followed by 折.
					this.saleDiscount1.setText(priceFormat
							.format(this.currentGoods.sales.newPrice * 10.0D
									/ this.currentGoods.price)
							+ "折");
					this.saleNormal1.setVisibility(View.GONE);
					if (this.saleGoods.size() >= 2) {
						this.currentGoods = ((GoodsBean) this.saleGoods.get(1));
						this.saleName2.setText(this.currentGoods.goodsName);
						url = (String) this.currentGoods.getThumbList().get(0);
						if (!TextUtils.isEmpty(url))
							ImageLoader.getInstance().displayImage(url,
									this.saleImage2, this.goodsOptions);
						this.salePrice2.setText("￥"
								+ priceFormat.format(this.currentGoods.sales.newPrice));
						this.saleDiscount2.setText(priceFormat
								.format(this.currentGoods.sales.newPrice * 10.0D
										/ this.currentGoods.price)
								+ "折");
						this.saleNormal2.setVisibility(View.GONE);
						if (this.saleGoods.size() >= 3) {
							this.currentGoods = ((GoodsBean) this.saleGoods
									.get(2));
							this.saleName3.setText(this.currentGoods.goodsName);
							url = (String) this.currentGoods.getThumbList().get(0);
							if (!TextUtils.isEmpty(url))
								ImageLoader.getInstance().displayImage(url,
										this.saleImage3, this.goodsOptions);
							this.salePrice3.setText("￥"
									+ priceFormat.format(this.currentGoods.sales.newPrice));
							this.saleDiscount3.setText(priceFormat
									.format(this.currentGoods.sales.newPrice * 10.0D
											/ this.currentGoods.price)
									+ "折");
							this.saleNormal3.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Each call subtracts exactly one second before drawing, so the display stays correct only
	 * when it runs once per second.
	 */
	final void updateCountdownDisplay() {
		tickCountdown();
		if(rushActive1) {
			//显示小时
			if(rushHour1 > 99) {//大于99个小时
				// Over 99 hours a third hour digit appears: 345 hours shows 3, 4, 5. Above 999 the
				// first digit is fixed at 9 while the other two still come from the real value, so
				// 1234 shows 9, 3, 4.
				rushTime0.setVisibility(View.VISIBLE);
				//同一时间最大显示到999小时
				if (rushHour1 > 999)
					rushTime0.setText(String.valueOf(9));
				else
					rushTime0.setText(String.valueOf(rushHour1/100));
				rushTime1.setText(String.valueOf((rushHour1/10)%10));
				rushTime2.setText(String.valueOf(rushHour1%10));
			} else {
				// Up to 99 hours the third digit is hidden and two digits show, e.g. 7 hours as 0
				// and 7.
				rushTime0.setVisibility(View.GONE);
				rushTime1.setText(String.valueOf(rushHour1/10));
				rushTime2.setText(String.valueOf(rushHour1%10));
			}
			//显示分钟
			rushTime3.setText(String.valueOf(rushMinute1/10));
			// Minutes and seconds always show two digits, e.g. 5 as 0 and 5.
			rushTime4.setText(String.valueOf(rushMinute1%10));
			//显示秒
			rushTime5.setText(String.valueOf(rushSecond1/10));
			rushTime6.setText(String.valueOf(rushSecond1%10));
		}
		// Slot 2 mirrors slot 1 using rushTime10 to rushTime16.
		if(rushActive2) {
			//显示小时
			if(rushHour2 > 99) {//大于99个小时
				this.rushTime10.setVisibility(View.VISIBLE);
				//同一时间最大显示到999小时
				if (rushHour2 > 999)
					this.rushTime10.setText(String.valueOf(9));
				else
					this.rushTime10.setText(String.valueOf(rushHour2/100));
				this.rushTime11.setText(String.valueOf((rushHour2/10)%10));
				this.rushTime12.setText(String.valueOf(rushHour2%10));
			} else {
				this.rushTime10.setVisibility(View.GONE);
				this.rushTime11.setText(String.valueOf(rushHour2/10));
				this.rushTime12.setText(String.valueOf(rushHour2%10));
			}
			//显示分钟
			this.rushTime13.setText(String.valueOf(rushMinute2/10));
			this.rushTime14.setText(String.valueOf(rushMinute2%10));
			//显示秒
			this.rushTime15.setText(String.valueOf(rushSecond2/10));
			this.rushTime16.setText(String.valueOf(rushSecond2%10));
		}
	}

	/**
	 * Decrements each countdown by one second with borrowing, so 1:00:00 becomes 0:59:59. From
	 * 0:00:00 the hour drops to -1 and the slot is marked inactive, which stops
	 * updateCountdownDisplay from redrawing it; both counters tick on every call whether active or
	 * not.
	 */
	private void tickCountdown() {
		rushSecond1--;
		if(rushSecond1 < 0) {
			rushMinute1--;
			rushSecond1 = 59;
			if(rushMinute1 < 0) {
				rushMinute1 = 59;
				rushHour1--;
				if(rushHour1 < 0) {
					rushActive1 = false;
				}
			}
		}
		
		rushSecond2--;
		if(rushSecond2 < 0) {
			rushMinute2--;
			rushSecond2 = 59;
			if(rushMinute2 < 0) {
				rushMinute2 = 59;
				rushHour2--;
				if(rushHour2 < 0) {
					rushActive2 = false;
				}
			}
		}
	}

	/**
	 * Rebuilds the area list from scratch: removeAllViews, then one inflated row per AreaBean.
	 * Background and title colour are taken from areaBackgrounds and areaColors at the area's
	 * position in areaList, cycling through them when there are more areas than entries.
	 */
	final void refreshArea() {
		synchronized (this.areaList) {
			this.areaContainer.setVisibility(View.GONE);
			if (this.areaList.size() > 0) {
				this.areaContainer.setVisibility(View.VISIBLE);
			}
			// Rows are rebuilt, not reused: each call drops the old rows with their listeners and
			// inflates one new row per area.
			this.areaContainer.removeAllViews();
			for (int i = 0; i < this.areaList.size(); i++) {
				AreaBean ar = (AreaBean) areaList.get(i);
				View view = createAreaView(i);
				StoreItemViewHolder viewHolder = (StoreItemViewHolder) view
						.getTag();
				// Example: the tenth area, index 9, takes background and colour entry 0.
				viewHolder.layout.setBackgroundResource(this.areaBackgrounds[i % this.areaBackgrounds.length]);
				viewHolder.title.setTextColor(getResources().getColor(
						this.areaColors[i % this.areaColors.length]));
				viewHolder.title.setText(ar.name);
				ImageLoader.getInstance().displayImage(ar.iconUrl, viewHolder.icon,
						this.goodsOptions);
				List icons;
				// If getTagList throws, the row is still added but keeps its layout's default tag
				// texts.
				try {
					icons = ar.getTagList();
				} catch (Exception e) {
					e.printStackTrace();
					icons = null;
				}
				// Up to six tags fill price, oldPrice, sales, distance, tag and timeLeft in that
				// order; entries past the sixth are ignored and the literal string null skips a
				// slot. type, text and para are shared by the six blocks, so a tag without type or
				// murl inherits the previous tag's value, and after the first tag a missing word
				// falls back to the previous text.
				if ((icons != null) && (icons.size() > 0)) {
					try {
						int type = 0;
						String text = "";
						String para = "";
						// A tag of type 2 shows the class name looked up by its murl, else its word
						if ((icons.size() > 0)
								&& (!((String) icons.get(0)).toString().equals(
										"null"))) {
							// Each tag is a JSON string; a parse error stops the rest of this
							// row's tags but the row is still added.
							JSONObject jot = new JSONObject(((String) icons
									.get(0)).toString());
							if (!jot.isNull("type"))
								type = jot.getInt("type");
							String word = !jot.isNull("word") ? jot.getString("word") : "";
							if (!jot.isNull("murl"))
								para = jot.getString("murl");
							// The class-name lookup runs only for type 2 with a non-empty murl,
							// and the assignment inside the condition stores its result in text;
							// if that name is empty the word is used. Example: type 2 with a known
							// murl shows the class name, type 1 shows the word.
							if ((type != 2) || (TextUtils.isEmpty(para))
									|| (TextUtils.isEmpty(text = ClassDao.getInstance()
											.getClassName(this.getStoreId(), para)))) {
								text = word;
							}
							viewHolder.price.setText(text);
							// The listener keeps the tag's type, shown text, murl and area name
							// for its tap.
							viewHolder.price
									.setOnClickListener(new StoreItemClickListener(
											this, type, text, para, ar.name));
						}
						if ((icons.size() > 1)
								&& (!((String) icons.get(1)).toString().equals(
										"null"))) {
							JSONObject jot = new JSONObject(((String) icons
									.get(1)).toString());
							if (!jot.isNull("type"))
								type = jot.getInt("type");
							String word = !jot.isNull("word") ? jot.getString("word") : text;
							if (!jot.isNull("murl"))
								para = jot.getString("murl");
							if ((type != 2) || (TextUtils.isEmpty(para))
									|| (TextUtils.isEmpty(text = ClassDao.getInstance()
											.getClassName(this.getStoreId(), para)))) {
								text = word;
							}
							viewHolder.oldPrice.setText(text);
							viewHolder.oldPrice
									.setOnClickListener(new StoreItemClickListener(
											this, type, text, para, ar.name));
						}
						if ((icons.size() > 2)
								&& (!((String) icons.get(2)).toString().equals(
										"null"))) {
							JSONObject jot = new JSONObject(((String) icons
									.get(2)).toString());
							if (!jot.isNull("type"))
								type = jot.getInt("type");
							String word = !jot.isNull("word") ? jot.getString("word") : text;
							if (!jot.isNull("murl"))
								para = jot.getString("murl");
							if ((type != 2) || (TextUtils.isEmpty(para))
									|| (TextUtils.isEmpty(text = ClassDao.getInstance()
											.getClassName(this.getStoreId(), para)))) {
								text = word;
							}
							viewHolder.sales.setText(text);
							viewHolder.sales
									.setOnClickListener(new StoreItemClickListener(
											this, type, text, para, ar.name));
						}
						if ((icons.size() > 3)
								&& (!((String) icons.get(3)).toString().equals(
										"null"))) {
							JSONObject jot = new JSONObject(((String) icons
									.get(3)).toString());
							if (!jot.isNull("type"))
								type = jot.getInt("type");
							String word = !jot.isNull("word") ? jot.getString("word") : text;
							if (!jot.isNull("murl"))
								para = jot.getString("murl");
							if ((type != 2) || (TextUtils.isEmpty(para))
									|| (TextUtils.isEmpty(text = ClassDao.getInstance()
											.getClassName(this.getStoreId(), para)))) {
								text = word;
							}
							viewHolder.distance.setText(text);
							viewHolder.distance
									.setOnClickListener(new StoreItemClickListener(
											this, type, text, para, ar.name));
						}
						if ((icons.size() > 4)
								&& (!((String) icons.get(4)).toString().equals(
										"null"))) {
							JSONObject jot = new JSONObject(((String) icons
									.get(4)).toString());
							if (!jot.isNull("type"))
								type = jot.getInt("type");
							String word = !jot.isNull("word") ? jot.getString("word") : text;
							if (!jot.isNull("murl"))
								para = jot.getString("murl");
							if ((type != 2) || (TextUtils.isEmpty(para))
									|| (TextUtils.isEmpty(text = ClassDao.getInstance()
											.getClassName(this.getStoreId(), para)))) {
								text = word;
							}
							viewHolder.tag.setText(text);
							viewHolder.tag
									.setOnClickListener(new StoreItemClickListener(
											this, type, text, para, ar.name));
						}
						if ((icons.size() > 5)
								&& (!((String) icons.get(5)).toString().equals(
										"null"))) {
							JSONObject jot = new JSONObject(((String) icons
									.get(5)).toString());
							if (!jot.isNull("type"))
								type = jot.getInt("type");
							String word = !jot.isNull("word") ? jot.getString("word") : text;
							if (!jot.isNull("murl"))
								para = jot.getString("murl");
							if ((type != 2) || (TextUtils.isEmpty(para))
									|| (TextUtils.isEmpty(text = ClassDao.getInstance()
											.getClassName(this.getStoreId(), para)))) {
								text = word;
							}
							viewHolder.timeLeft.setText(text);
							viewHolder.timeLeft
									.setOnClickListener(new StoreItemClickListener(
											this, type, text, para, ar.name));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The tag list is cleared once this row has used it.
					icons.clear();
				}
				this.areaContainer.addView(view);
			}
		}
	}

	/**
	 * Rebuilds the banner and, with more than one ad, adds one indicator dot per ad with the first
	 * selected. Rotation starts only when not already running: the pager jumps to adList.size() *
	 * 200, e.g. 600 for three ads, and message 100 is posted after 3000 ms. With zero or one ad
	 * the static flag is cleared, so a later refresh with more ads starts it again.
	 */
	final void refreshAds() {
		synchronized (this.adList) {
			adIndicatorLayout.removeAllViews();
			this.adAdapter.setItems(adList);
			// Setting the adapter again makes the pager rebuild its pages from the new items.
			this.adPager.setAdapter(adAdapter);
			if (adList.size() > 1) {
				for (int i = 0; i < adList.size(); i++) {
					ImageView iv = new ImageView(context);
					if (i == 0) {
						iv.setImageResource(R.drawable.ad_selected);
					} else {
						iv.setImageResource(R.drawable.ad_unselected);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// A 10 px right margin separates the dots.
					params.setMargins(0, 0, 10, 0);
					adIndicatorLayout.addView(iv, params);
				}
			}
			if ((!adAutoScrolling) && (adList.size() > 1)) {
				adPager.setCurrentItem(adList.size() * 200);
				adAutoScrolling = true;
				handler.sendEmptyMessageDelayed(100, 3000L);
			}
			if (adList.size() <= 1)
				adAutoScrolling = false;
		}
	}

	private void loadStoreData() {
		// Starts the asynchronous section load; the task receives this fragment and 0, and runs
		// with a single empty-string parameter.
		new StoreSectionsLoadTask(this, 0).execute(new String[] { "" });
	}

	/**
	 * Writes the bitmap as PNG into the gallery folder under the base directory, named from
	 * storeName and storeNo, replacing any file of that name. Returns the file path when the write
	 * succeeded, or null when external storage is not mounted or an I/O error occurs.
	 */
	public String saveQrCode(Bitmap mBitmap) {
		String dir = null;

		if (Environment.getExternalStorageState().equals("mounted")) {
			String path = ChannelUtil.getBaseDir() + File.separator + "迅信图库"
					+ File.separator;
			imageDir = new File(path);
			if ((!imageDir.exists()) && (!imageDir.isDirectory())) {
				imageDir.mkdir();
			}
			String file = storeName + "的讯信号" + storeNo + ".png";
			File myCaptureFile = new File(path, file);
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			try {
				FileOutputStream fos = new FileOutputStream(myCaptureFile);
				// PNG is lossless, so the quality value 90 does not change the output.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				if (myCaptureFile.exists())
					dir = myCaptureFile.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Without mounted storage a short toast is shown through MainActivity's instance and
			// null is returned.
			Toast.makeText(MainActivity.getInstance(), "没有找到SD卡", Toast.LENGTH_SHORT).show();
		}
		return dir;
	}

	/**
	 * With a network, shows the spinner and reloads coupons and grades through handler;
	 * sendCommand runs only on the first networked refresh, until a refresh without network clears
	 * pullRefreshed. Without a network the spinner is turned off at once.
	 */
	@Override
	public void onRefresh() {
		if (NetworkUtil.isNetworkAvailable(this.context)) {
			this.refreshLayout.setRefreshing(true);
			new CouponService(this.context, this.handler, 102)
					.loadCoupons(getStoreId());
			new StoreService(this.context, this.handler, 103)
					.loadStoreGrades(getStoreId());
			if (!pullRefreshed) {
				XunXinApplication.sendCommand(getStoreId(),0);
				pullRefreshed = true;
			}
		} else {
			this.pullRefreshed = false;
			this.refreshLayout.setRefreshing(this.pullRefreshed);
		}
	}

	/**
	 * Builds a send intent with subject and text. An attach path naming an existing file adds it
	 * as a stream typed image/jpg; a null or empty attach uses text/plain, and a path to no file
	 * sets no type. The chooser is titled with title.
	 */
	public void shareContent(String title, String subject, String text,
			String attach) {
		Intent share = new Intent(Intent.ACTION_SEND);
		if ((attach != null) && (!attach.equals(""))) {
			File f = new File(attach);
			if ((f != null) && (f.exists()) && (f.isFile())) {
				share.setType("image/jpg");
				Uri uri = Uri.fromFile(f);
				share.putExtra("android.intent.extra.STREAM", uri);
			}
		} else {
			share.setType("text/plain");
		}
		share.putExtra("android.intent.extra.SUBJECT", subject);
		share.putExtra("android.intent.extra.TEXT", text);
		share.setFlags(268435456);
		startActivity(Intent.createChooser(share, title));
	}

	/**
	 * Starts ad rotation at once, unlike refreshAds which waits 3000 ms, and only when it is not
	 * running, the handler exists and there are at least two ads.
	 */
	public void startAdRotation() {
		if ((!adAutoScrolling) && (this.adList != null)
				&& (this.adList.size() > 1) && (handler != null)) {
			adAutoScrolling = true;
			handler.sendEmptyMessage(100);
		}
	}

	/**
	 * Only shows the dot when notices exist; hiding it is left to onClick and refreshEntryIcons.
	 */
	public void updateNoticeDot() {
		if (NoticeDao.getInstance().countNotices(this.getStoreId()) != 0) {
			this.noticeDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the custom title bar with the store logo, store name and the search, scan and
	 * go-to-store controls, then installs it as the bar's center view. headerOptions and
	 * goodsOptions are first assigned here, which Android calls after onCreateView. The logo image
	 * comes from the stored store label URL.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.headerOptions = XunXinApplication.memberImageOptions();
		this.goodsOptions = XunXinApplication.goodsImageOptions();
		TitleBar titleBar = getTitleBar();
		this.rightTopView = LayoutInflater.from(this.context).inflate(
				R.layout.right_top_view, null);
		this.titleView = this.rightTopView.findViewById(R.id.title_view);
		this.searchButton = ((ImageView) this.rightTopView.findViewById(R.id.right_btn_search));
		this.scanButton = ((ImageView) this.rightTopView.findViewById(R.id.right_btn_saosao));
		this.gotoStoreLayout = ((LinearLayout) this.rightTopView.findViewById(R.id.goto_store_ll));
		this.topLogo = ((ImageView) this.rightTopView.findViewById(R.id.top_logo));
		this.topLogo.setVisibility(View.VISIBLE);
		this.appNameView = ((TextView) this.rightTopView.findViewById(R.id.title_appname));
		this.appNameView.setVisibility(View.VISIBLE);
		titleBar.reset();
		ImageLoader.getInstance().displayImage(
				StoreStorage.getInstance().getStoreLabel(), this.topLogo,
				this.headerOptions);

		// When XunXinApplication.counter equals 1 the title view and the go-to-store control are
		// hidden.
		if (XunXinApplication.counter == 1) {
			this.titleView.setVisibility(View.GONE);
			this.gotoStoreLayout.setVisibility(View.GONE);
		}
		this.topLogo.setOnClickListener(new StoreFilterClickListener(this));
		this.appNameView
				.setOnClickListener(new StoreFilterResetClickListener(this));

		this.gotoStoreLayout
				.setOnClickListener(new AroundStoreOpenListener(this));
		this.scanButton.setOnClickListener(new StoreScanClickListener(this));
		this.searchButton.setOnClickListener(new StoreSearchClickListener(this));
		String titlename = StoreStorage.getInstance().getStoreName();
		this.appNameView.setText(titlename);
		titleBar.setCenterView(this.rightTopView);
		titleBar.show();
	}

	/**
	 * Inflates the layout, binds the widgets and starts loading store data; initViews runs first
	 * because every refresh method writes into the widgets it binds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 装载视图
		this.rootView = inflater.inflate(R.layout.mainstore_activity,
				container, false);
		// 获取主界面引用
		this.mainCallback = ((MainActivity) getActivity()).getSideMenu();
		this.initViews();
		// 加载商家信息
		this.loadStoreData();
		return rootView;
	}

	/**
	 * Dispatches taps by view id. Goods slots pass their list item as the serializable goodsBean
	 * extra to GoodsDetailActivity, and each slot first checks that its list is long enough, so
	 * taps on empty slots do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle ;
		switch (v.getId()) {
		// Notice entry: with notice flag 0 it switches MainActivity to the class tab; otherwise it
		// stores the database notice version and hides the dot, so refreshEntryIcons keeps it
		// hidden until the version changes.
		case R.id.item_rl1:
			//代表当前商家没有公告功能只有商品分类功能
			if (StoreStorage.getInstance().loadStore().notice == 0) {
				MainActivity.getInstance().showTypeTab();
			} else {
				// 将当前最新的版本号保存到缓存
				StoreStorage.getInstance().saveNoticeVersion(
						VersionDao.getInstance().getVersionValue(
								this.getStoreId(), "notice"));
				// 设置提示消失
				this.noticeDot.setVisibility(View.GONE);
				// 跳转到公告页面
				intent = createIntent(context, StoreNoticeActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.item_rl2:
			intent = createIntent(context, CreditstoreActivity.class);
			context.startActivity(intent);
			break;
		// Shake entry: flag 0 opens the sales tab, otherwise the shake screen.
		case R.id.item_rl3:
			//判断是否需要摇一摇
			if (StoreStorage.getInstance().loadStore().shake == 0)
				MainActivity.getInstance().showSalesTab();
			else {
				this.startActivity(createIntent(context, StoreSharkActivity.class));
			}
			break;
		case R.id.item_rl4:
			// 收藏页面
			this.startActivity(createIntent(context, GoodsCollectActivity.class));
			break;
		case R.id.item_rl5:
			// 服务设定页面
			intent = createIntent(context, StoreServiceActivity.class);
			context.startActivity(intent);
			break;
		case R.id.rush_rl1:
			if (this.rushGoods.size() >= 1) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.rushGoods
						.get(0);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.rush_rl2:
			if (this.rushGoods.size() >= 2) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.rushGoods
						.get(1);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		// Both rush titles open the same rush-sale list.
		case R.id.rush_title1:
		case R.id.rush_title2:
			intent = getStoreIntent();
			intent.setClass(context, SalesRobActivity.class);
			context.startActivity(intent);
			break;
		// Section headers open their full list only when that section has items.
		case R.id.msale_rl:
			if (this.saleGoods.size() > 0) {
				intent = getStoreIntent();
				intent.setClass(context, SalesTimeActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.sale_rl1:
			if (this.saleGoods.size() >= 1) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.saleGoods
						.get(0);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.sale_rl2:
			if (this.saleGoods.size() >= 2) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.saleGoods
						.get(1);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.sale_rl3:
			if (this.saleGoods.size() >= 3) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.saleGoods
						.get(2);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.mhot_rl:
			if(this.hotGoods.size() > 0) {
				 intent = getStoreIntent();
				intent.setClass(context, SalesHotActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.hot_rl1:
			if (this.hotGoods.size() >= 1) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.hotGoods
						.get(0);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.hot_rl2:
			if (this.hotGoods.size() >= 2) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.hotGoods
						.get(1);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.hot_rl3:
			if (this.hotGoods.size() >= 3) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.hotGoods
						.get(2);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		// Tapping the surprise header reshuffles only with more than six items; up to six, the
		// slots always show items 0 to 5.
		case R.id.msurprise_rl:
			if (this.surpriseCount > 6)
				refreshSurprise();
			break;
		// Surprise slot n needs at least n items and an index inside the list; surpriseIndexes
		// holds what refreshSurprise last drew, so the tap opens the item the slot shows.
		case R.id.surprise_rl1:
			if (this.surpriseCount > 0 && this.surpriseIndexes[0] < this.surpriseGoods.size()) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.surpriseGoods
						.get(this.surpriseIndexes[0]);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl2:
			if (this.surpriseCount > 1 && this.surpriseIndexes[1] < this.surpriseGoods.size()) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.surpriseGoods
						.get(this.surpriseIndexes[1]);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl3:
			if (this.surpriseCount > 2 && this.surpriseIndexes[2] < this.surpriseGoods.size()) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.surpriseGoods
						.get(this.surpriseIndexes[2]);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl4:
			if (this.surpriseCount > 3 && this.surpriseIndexes[3] < this.surpriseGoods.size()) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.surpriseGoods
						.get(this.surpriseIndexes[3]);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl5:
			if (this.surpriseCount > 4 && this.surpriseIndexes[4] < this.surpriseGoods.size()) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.surpriseGoods
						.get(this.surpriseIndexes[4]);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl6:
			if (this.surpriseCount > 5 && this.surpriseIndexes[5] < this.surpriseGoods.size()) {
				bundle = new Bundle();
				Serializable s = (Serializable) this.surpriseGoods
						.get(this.surpriseIndexes[5]);
				bundle.putSerializable("goodsBean", s);
				intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.store_sign:
			intent = getStoreIntent();
			intent.setClass(this.context, SignActivity.class);
			this.startActivity(intent);
			break;
		case R.id.totop:
			// Scrolls the page to the top; this case comes last, so it needs no break.
			this.scrollView.fullScroll(33);
		}
	}

	/**
	 * Clears the static rotation flag and the timer flag, empties the pager's views, unregisters
	 * the receiver registered in onCreate and clears all six lists before the superclass runs.
	 */
	@Override
	public void onDestroy() {
		adAutoScrolling = false;
		rushTimerStarted = false;
		adPager.removeAllViews();
		this.context.unregisterReceiver(this.receiver);
		this.surpriseGoods.clear();
		adList.clear();
		areaList.clear();
		hotGoods.clear();
		saleGoods.clear();
		rushGoods.clear();
		 super.onDestroy();
	}
}
