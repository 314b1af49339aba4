/*
 * Shows one product's detail screen. onCreate takes the goods from the launching intent, or
 * reloads it from the local store when a sale item is passed, and then binds every view. It fills
 * in the price, stock, the sale countdown, the image pager and the recommendation tiles. The user
 * can change the quantity, mark a favourite, share, play the goods' audio, ask a seller or go to
 * the cart. The work that repeats runs through updateHandler: scrollBanner re-posts code 3 every 4
 * seconds and startCountdown posts code 0 every second. onPause broadcasts cart refreshes when
 * cartChanged is set, and onDestroy releases the player and drops pending handler codes 0 to 4.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.StringUtil;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Sales;
import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.dao.CartGoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SellerDao;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsCollectHttpInterface;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsHttpInterface;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;
import com.obnovia.srv.cntim.qpyc.message.GoodsMessage;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.adapter.BannerAdapter;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.CartAnimationView;
import com.obnovia.xunxin.cnt.qpyc.view.MenuItemView;
import com.obnovia.xunxin.cnt.qpyc.view.PopupMenu;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set to this activity in onCreate and cleared in onDestroy, so any use after destruction
	 * meets null.
	 */
	Context						context							= null;
	GoodsBean					goodsBean						= null;
	MediaPlayer					mediaPlayer						= null;
	String						voiceDir						= "";
	/**
	 * Parallel arrays for the three recommendation tiles, indexed 0 to 2; a click on the_more_rl_N
	 * opens moreGoods[N-1].
	 */
	RelativeLayout[]			moreLayouts						= new RelativeLayout[3];
	ImageView[]					moreImages						= new ImageView[3];
	TextView[]					moreNames						= new TextView[3];
	TextView[]					morePrices						= new TextView[3];
	GoodsBean[]					moreGoods						= new GoodsBean[3];
	/**
	 * Set to true only when the goods has exactly two images, which onCreate doubles to four
	 * before building the adapter.
	 */
	boolean						bannerLoop						= false;
	/**
	 * Carries the timed codes: 0 for the countdown tick, 3 for the banner step, and 1, 2 and 4 as
	 * result codes given to the collect and storage-check requests.
	 */
	DetailHandler				updateHandler					= new DetailHandler(this);
	/**
	 * Only cleared and set to null in onDestroy.
	 */
	List						goodsList;

	IWXAPI						wxApi;
	Bitmap						goodsBitmap						= null;
	/**
	 * Starts as this goods' count already in CartManager, so reopening the screen shows the
	 * quantity in the cart.
	 */
	int							buyCount;																																// 购物数量
	/**
	 * Formats with two decimals, for example 12.5 becomes "12.50"; every price shown here uses it.
	 */
	DecimalFormat				priceFormat;
	/**
	 * Reset to false in onCreate and read in onPause to decide whether to broadcast cart
	 * refreshes.
	 */
	boolean						cartChanged;

	// ------------------------View-----------------------
	private CartAnimationView	cartAnimView;
	ViewPager					viewPager;
	ImageView[]					indicators;
	private RelativeLayout		lowerLayout;				// 限时价
	private LinearLayout		myLoveLayout;				// 喜欢
	private ImageView			hotIcon;
	private TextView			priceText;
	private TextView			lowerVolText;				// 省的钱
	private TextView			oldPriceText;				// 老价格
	private TextView			salesVolText;
	TextView					storageText;
	private TextView			descText;
	private RelativeLayout		serveLayout;
	private RelativeLayout		toDetailLayout;
	private RelativeLayout		supportLayout;
	private ImageView			toDetailIcon;
	private TextView			serveText;
	private ViewGroup			indicatorGroup;
	private RelativeLayout		buyNumLayout;
	ImageView					minusIcon, plusIcon;
	private ImageView			payOnlineIcon;
	TextView					buyNumText;
	private LinearLayout		shopAskLayout;
	private LinearLayout		resetTimeLayout;
	private LinearLayout		resetNumLayout;			// 限量
	private TextView			dayText, hourText, minuteText, secondText;
	private LinearLayout		dayLayout, hourLayout, minuteLayout;

	ImageView					voiceIcon;
	View						loadingView;

	TextView					salesNumText;
	ProgressBar					progressBar;
	ImageView					moreIcon;
	RelativeLayout				goodsMoreLayout;

	private RelativeLayout		cartLayout;
	ImageView					cartIcon;
	TextView					shopNumText;
	TextView					allPriceText;
	private RelativeLayout		cartButtonLayout;
	RelativeLayout				storageLayout;
	ImageView					loveIcon;
	private RelativeLayout		titleLayout;	// 标题容器
	private Sales				salesBean;

	DisplayImageOptions			imageOptions;
	BannerAdapter				bannerAdapter;

	PopupMenu					shareMenu;

	/**
	 * Binds the views and fills them from goodsBean in order. Most steps dereference goodsBean, so
	 * the intent must supply it through "goodsBean" or through a "salesbean" whose gid is in the
	 * local store. When pre_view is 1, the screen acts as a read-only snapshot and the storage
	 * check is skipped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_activity);
		imageOptions = XunXinApplication.goodsImageOptions();
		context = this;
		cartChanged = false;
		// The same app id string is used to create the WeChat API and to register it.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		goodsBean = new GoodsBean();
		loadingView = findViewById(R.id.loading_layout);
		Intent intent = getIntent();
		// Replaces the empty GoodsBean made two lines above with the serialized extra.
		goodsBean = (GoodsBean) intent.getSerializableExtra("goodsBean");
		salesBean = (Sales) intent.getSerializableExtra("salesbean");// 由特卖跳转而来
		if (null != salesBean) {
			// When a sale item is passed, the goods is reloaded from the local store by
			// salesBean.gid and replaces the "goodsBean" extra. Everything below dereferences
			// goodsBean, so one of the two must yield a bean.
			goodsBean = GoodsDao.getInstance().getGoods(getStoreId(), salesBean.gid);
		}
		priceFormat = new DecimalFormat("0.00");
		mediaPlayer = new MediaPlayer();
		// Only the first image is preloaded as goodsBitmap. A path starting with h or H is fetched
		// synchronously by ImageLoader. Any other path is decoded only if the file exists, so
		// otherwise goodsBitmap stays null.
		if (null != goodsBean.getImages() && goodsBean.getImages().size() > 0 && goodsBean.getImages().get(0).length() > 0) {
			if (goodsBean.getImages().get(0).charAt(0) == 'h' || goodsBean.getImages().get(0).charAt(0) == 'H') {
				goodsBitmap = ImageLoader.getInstance().loadImageSync(goodsBean.getImages().get(0));
			}
			else {
				File temp = new File(goodsBean.getImages().get(0));
				if (temp.exists()) {
					goodsBitmap = BitmapFactory.decodeFile(goodsBean.getImages().get(0));
				}
			}
		}

		shareMenu = new PopupMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		titleLayout = (RelativeLayout) findViewById(R.id.title);
		// The voice cache folder sits under the channel storage path and ends with a separator, so
		// a file name can be appended directly.
		voiceDir = ChannelUtil.getStoragePath() + File.separator + "XunXinCnt" + File.separator + "voice" + File.separator;
		TitleBar titleBar = this.getTitleBar();
		titleBar.setTitle("查看商品", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new CloseDetailListener(this));
		titleBar.setRightButton(R.drawable.goods_look_share, new ShareClickListener(this));
		// The share items are added in a fixed order, so ShareOptionListener sees the WeChat
		// friend, WeChat moments and more-share items at positions 0, 1 and 2.
		shareMenu.setOnItemClickListener(new ShareOptionListener(this));
		shareMenu.addItem(new MenuItemView(context, "发送微信朋友"));
		shareMenu.addItem(new MenuItemView(context, "发到微信朋友圈"));
		shareMenu.addItem(new MenuItemView(context, "更多分享"));
		// -----------------View--------------------------;
		voiceIcon = (ImageView) findViewById(R.id.voice);
		myLoveLayout = (LinearLayout) findViewById(R.id.my_love);
		myLoveLayout.setOnClickListener(this);
		loveIcon = (ImageView) findViewById(R.id.love);
		// Only the value 1 marks the goods as a favourite, and only the value 1 keeps the hot
		// badge visible.
		if (goodsBean.isLove == 1) {
			loveIcon.setSelected(true);
		}
		hotIcon = (ImageView) findViewById(R.id.goods_hot);
		if (goodsBean.isHot != 1) {
			hotIcon.setVisibility(View.GONE);
		}
		priceText = (TextView) findViewById(R.id.goods_price);
		salesVolText = (TextView) findViewById(R.id.goods_sales_vol);
		storageText = (TextView) findViewById(R.id.goods_storage);
		storageLayout = (RelativeLayout) findViewById(R.id.goods_storage_rl);
		descText = (TextView) findViewById(R.id.goods_desc);
		serveLayout = (RelativeLayout) findViewById(R.id.goods_serve);
		toDetailLayout = (RelativeLayout) findViewById(R.id.to_goods_detail_rl);
		toDetailIcon = (ImageView) findViewById(R.id.to_goods_detail);
		serveText = (TextView) findViewById(R.id.goods_serve_tv);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicatorGroup = (ViewGroup) findViewById(R.id.view_group);
		buyNumLayout = (RelativeLayout) findViewById(R.id.buy_num_rl);
		minusIcon = (ImageView) findViewById(R.id.goods_look_num_jian);
		plusIcon = (ImageView) findViewById(R.id.goods_look_num_jia);
		payOnlineIcon = (ImageView) findViewById(R.id.pay_online);
		supportLayout = (RelativeLayout) findViewById(R.id.goods_support);
		salesNumText = (TextView) findViewById(R.id.goods_snum);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		goodsMoreLayout = (RelativeLayout) findViewById(R.id.goods_more_rl);

		buyNumText = (TextView) findViewById(R.id.buy_num);
		// The minus button switches to its active drawable only when some of this goods is already
		// in the cart.
		buyCount = CartManager.getInstance().getCount(goodsBean);
		buyNumText.setText(buyCount + "");
		buyNumText.setOnClickListener(new GoodsActionClickListener(this));
		if (buyCount > 0) {
			minusIcon.setImageResource(R.drawable.sales_jian_seletor);
		}
		cartLayout = (RelativeLayout) findViewById(R.id.shop_cart);
		cartButtonLayout = (RelativeLayout) findViewById(R.id.shop_cart_bt);
		cartButtonLayout.setOnClickListener(this);
		cartIcon = (ImageView) findViewById(R.id.car);
		shopAskLayout = (LinearLayout) findViewById(R.id.shop_ask_rl);
		shopAskLayout.setOnClickListener(this);
		shopNumText = (TextView) findViewById(R.id.shop_num);
		allPriceText = (TextView) findViewById(R.id.all_price);
		// Without a running MainActivity the cart totals are loaded by CartLoadTask. Otherwise
		// they are read from CartManager now. A count above 99 shows "...", so 120 appears as
		// "..." and 42 appears as "42".
		if (MainActivity.getInstance() == null) {
			new CartLoadTask(this).execute("");
		}
		else {
			int count = CartManager.getInstance().getTotalCount();
			if (count > 99) {
				shopNumText.setText("...");
			}
			else {
				shopNumText.setText(String.valueOf(count));
			}
			allPriceText.setText(priceFormat.format(CartManager.getInstance().getTotalPrice()));
		}

		// On API 11 and above the fly-to-cart view is laid over the decor view. Below that,
		// cartAnimView stays null and the animate methods take their direct-update branch.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			cartAnimView = new CartAnimationView(context, shopNumText, allPriceText, null, "is_goodsDetail");// 需要传入购物车两个TextView
			((ViewGroup) this.getWindow().getDecorView()).addView(cartAnimView);
		}

		// In snapshot mode the buying, recommendation, cart and favourite controls are hidden. The
		// link icon instead opens the current copy of the goods, reloaded by goodsId.
		if (intent.getIntExtra("pre_view", -1) == 1) {
			buyNumLayout.setVisibility(View.GONE);
			goodsMoreLayout.setVisibility(View.GONE);
			cartLayout.setVisibility(View.GONE);
			myLoveLayout.setVisibility(View.GONE);
			toDetailLayout.setVisibility(View.VISIBLE);
			GoodsBean temp = GoodsDao.getInstance().getGoods(getStoreId(), goodsBean.goodsId);
			toDetailIcon.setOnClickListener(new ReloadGoodsClickListener(this, temp));
			titleBar.setTitle("商品快照", Color.rgb(255, 255, 255));
		}
		// The online-pay entry appears only when the goods has a link and the screen is not a
		// snapshot.
		if (goodsBean.goodsLink != null && goodsBean.goodsLink.length() > 0) {
			if (intent.getIntExtra("pre_view", -1) != 1) {
				supportLayout.setVisibility(View.VISIBLE);
				payOnlineIcon.setVisibility(View.VISIBLE);
				payOnlineIcon.setOnClickListener(new OpenWebsiteClickListener(this));
			}
		}
		// A storage of -1 means stock is not tracked, which is also why the storage row is hidden
		// for it. Otherwise the plus icon is greyed once the cart count reaches the stock.
		if (goodsBean.storage != -1 && buyCount >= goodsBean.storage) {
			plusIcon.setImageResource(R.drawable.sales_num_jia_press);
		}
		// For limited-quantity sales (saleState 2) the remaining amount is num minus salesNum.
		// With num 50 and salesNum 45, five are left, and a cart count of 5 greys the plus icon.
		if (goodsBean.saleState == 2 && buyCount >= goodsBean.sales.num - goodsBean.sales.salesNum) {
			plusIcon.setImageResource(R.drawable.sales_num_jia_press);
		}
		minusIcon.setOnClickListener(new DecreaseQuantityClickListener(this));
		plusIcon.setOnClickListener(new QuantityIncreaseListener(this));
		// This is the list price; for sale states 1 and 2 it is overwritten below with the sale
		// price.
		priceText.setText(priceFormat.format(goodsBean.price));
		salesVolText.setText(goodsBean.salesVol + "");
		if (goodsBean.storage == -1) {
			storageLayout.setVisibility(View.GONE);
		}
		else {
			storageLayout.setVisibility(View.VISIBLE);
			storageText.setText(goodsBean.storage + "");
		}
		// The storage check is requested with result code 4, and only outside snapshot mode.
		if (intent.getIntExtra("pre_view", -1) != 1) {
			new GoodsHttpInterface(context, updateHandler, 4, this.getStoreId()).requestStorageCheck(String.valueOf(goodsBean.goodsId));
		}
		((TextView) findViewById(R.id.goods_name)).setText(goodsBean.goodsName);
		descText.setText(goodsBean.goodsDesc);
		if (null != goodsBean.goodsServe && goodsBean.goodsServe.length() > 0) {
			serveLayout.setVisibility(View.VISIBLE);
			serveText.setText(goodsBean.goodsServe);
		}
		// Sale states 1 and 2 show the sale price, the struck-through list price and the saving.
		if (goodsBean.saleState == 1 || goodsBean.saleState == 2) {
			// 是限时价
			lowerLayout = (RelativeLayout) findViewById(R.id.goods_lower_layout);
			lowerLayout.setVisibility(View.VISIBLE);
			lowerVolText = (TextView) findViewById(R.id.goods_lower_vol);
			// The saving is the list price minus the sale price, and a closing parenthesis is
			// appended. A price of 20.00 with a sale price of 15.50 shows "4.50)".
			lowerVolText.setText((priceFormat.format(goodsBean.price - goodsBean.sales.newPrice)) + ")");
			oldPriceText = (TextView) findViewById(R.id.goods_price_old);
			oldPriceText.setVisibility(View.VISIBLE);
			oldPriceText.setText("￥" + priceFormat.format(goodsBean.price));
			// setFlags replaces every other paint flag with strike-through.
			oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			priceText.setText(priceFormat.format(goodsBean.sales.newPrice));
			resetTimeLayout = (LinearLayout) findViewById(R.id.reset_time_ll);
			resetTimeLayout.setVisibility(View.VISIBLE);
			dayLayout = (LinearLayout) findViewById(R.id.sales_time_day_ll);
			hourLayout = (LinearLayout) findViewById(R.id.sales_time_hour_ll);
			minuteLayout = (LinearLayout) findViewById(R.id.sales_time_min_ll);
			secondText = (TextView) findViewById(R.id.sales_time_sec);
			minuteText = (TextView) findViewById(R.id.sales_time_min);
			hourText = (TextView) findViewById(R.id.sales_time_hour);
			dayText = (TextView) findViewById(R.id.sales_time_day);
			// Long-running sales (isLongTime 1) hide the countdown, so the countdown starts only
			// for timed sales.
			if (goodsBean.sales.isLongTime == 1) {
				resetTimeLayout.setVisibility(View.GONE);
			}
			else {
				startCountdown();
			}
			if (goodsBean.saleState == 2) {
				resetNumLayout = (LinearLayout) findViewById(R.id.reset_num_ll);
				resetNumLayout.setVisibility(View.VISIBLE);
				// The remaining amount also subtracts what this user already has in the cart. The
				// bar shows it as an integer percent: with num 50, salesNum 15 and buyCount 5 it
				// is (50-15-5)*100/50 = 60.
				salesNumText.setText(goodsBean.sales.num - goodsBean.sales.salesNum - buyCount + "");
				progressBar.setProgress((goodsBean.sales.num - goodsBean.sales.salesNum - buyCount) * 100 / goodsBean.sales.num);
			}
		}

		// The image list comes from the bean's parsed list when it is not empty, otherwise from
		// parseImages. On a JSONException it stays an empty list and the pager gets the
		// placeholder background.
		List images = new ArrayList();
		if (goodsBean.getImages() != null && goodsBean.getImages().size() > 0) {
			images = goodsBean.getImages();
		}
		else {
			try {
				images = goodsBean.parseImages();
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// All three tiles are bound before the recommendation task starts, so the task can fill
		// them by index.
		moreLayouts[0] = (RelativeLayout) findViewById(R.id.the_more_rl_1);
		moreLayouts[0].setOnClickListener(this);
		moreImages[0] = (ImageView) findViewById(R.id.more_img1);
		moreNames[0] = (TextView) findViewById(R.id.more_name1);
		morePrices[0] = (TextView) findViewById(R.id.more_price1);
		moreLayouts[1] = (RelativeLayout) findViewById(R.id.the_more_rl_2);
		moreLayouts[1].setOnClickListener(this);
		moreImages[1] = (ImageView) findViewById(R.id.more_img2);
		moreNames[1] = (TextView) findViewById(R.id.more_name2);
		morePrices[1] = (TextView) findViewById(R.id.more_price2);
		moreLayouts[2] = (RelativeLayout) findViewById(R.id.the_more_rl_3);
		moreLayouts[2].setOnClickListener(this);
		moreImages[2] = (ImageView) findViewById(R.id.more_img3);
		moreNames[2] = (TextView) findViewById(R.id.more_name3);
		morePrices[2] = (TextView) findViewById(R.id.more_price3);
		// Only the first class id is used, and it must be numeric. An empty gcId splits to one
		// empty element, which hides the recommendation block.
		String[] goodIds = goodsBean.gcId.split("\\|");
		if (StringUtil.isNumber(goodIds[0]) && !TextUtils.isEmpty(goodIds[0])) {
			new RecommendLoadTask(this).execute(Integer.valueOf(goodIds[0]) + "");
		}
		else {
			goodsMoreLayout.setVisibility(View.GONE);
		}
		// Dots are drawn only when there is more than one image. Each dot is 15 by 15, with a
		// transparent 6 by 6 spacer on either side, and the first dot starts focused.
		if (null != images && images.size() > 1) {
			indicators = new ImageView[images.size()];
			for (int i = 0; i < images.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
				ImageView space1 = new ImageView(context);
				space1.setLayoutParams(new ViewGroup.LayoutParams(6, 6));
				space1.setBackgroundColor(0);
				ImageView space2 = new ImageView(context);
				space2.setLayoutParams(new ViewGroup.LayoutParams(6, 6));
				space2.setBackgroundColor(0);
				indicators[i] = imageView;
				if (i == 0) {
					indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
				}
				else {
					indicators[i].setBackgroundResource(R.drawable.page_indicator);
				}
				indicatorGroup.addView(space1);
				indicatorGroup.addView(indicators[i]);
				indicatorGroup.addView(space2);
			}
		}
		// The pager is made square, with both sides equal to the screen width.
		Point session = ChannelUtil.getScreenSize(context);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.width = session.x;
		params.height = session.x;
		viewPager.setLayoutParams(params);
		if (null == images || images.size() == 0) {
			viewPager.setBackgroundResource(R.drawable.commom_goods);
		}
		else {
			// Two images [A, B] become [A, B, A, B], and bannerLoop is set before the adapter is
			// built.
			if (images.size() == 2) {
				images.add(images.get(0));
				images.add(images.get(1));
				bannerLoop = true;
			}
			bannerAdapter = new BannerAdapter(context, images, bannerLoop);
			viewPager.setAdapter(bannerAdapter);
			// With more than one page, the pager starts at item 1 and the first automatic step is
			// posted after 4000 ms.
			if (bannerAdapter.getCount() > 1) {
				viewPager.setCurrentItem(1);
				viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
				updateHandler.sendEmptyMessageDelayed(3, 4000);
			}
		}
		// The audio icon appears only when the goods has an audio value.
		if (TextUtils.isEmpty(goodsBean.goodsAudio)) {
			voiceIcon.setVisibility(View.GONE);
		}
		else {
			voiceIcon.setOnClickListener(new VoicePlayClickListener(this));
		}

	}

	/** 轮播图翻到下一页，4 秒后再次触发 */
	protected void scrollBanner() {
		// Moves the pager on by one page and always re-posts code 3 after 4000 ms, even when it
		// does not move. For a count above 2, the position cycles through 1 to count-2. With a
		// count of 6, position 4 gives 4 % 4 + 1 = 1, which is set without animation; position 1
		// gives 2, which is animated.
		int count = bannerAdapter.getCount();

		if (count > 2) {
			int position = viewPager.getCurrentItem();
			position = position % (count - 2) + 1;
			if (position == 1) {
				viewPager.setCurrentItem(position, false);
			}
			else {
				viewPager.setCurrentItem(position, true);
			}
		}
		updateHandler.sendEmptyMessageDelayed(3, 4000);
	}

	/**
	 * Handles the cart button, the favourite toggle, the three recommendation tiles and the
	 * ask-seller entry; the other clickable views have their own listener objects.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shop_cart_bt:
				// The quantity text is compared with "0", so an empty cart quantity is refused
				// before any screen is closed.
				if (buyNumText.getText().toString().equalsIgnoreCase("0")) {
					Toast.makeText(context, "请选择商品数量", Toast.LENGTH_SHORT).show();
					return;
				}
				if (null != ChatDetailActivity.instance) {
					ChatDetailActivity.instance.finish();
				}
				// Every branch ends with finish(). If MainActivity is running for this store it
				// shows its cart; otherwise the store id is set, the user is logged in and the
				// splash screen starts.
				if (MainActivity.getInstance() != null && TextUtils.equals(getStoreId(), UserInfo.getCurrentStoreId())) {
					MainActivity.getInstance().showCartTab();
				}
				else if (MainActivity.getInstance() != null && getStoreId() != UserInfo.getCurrentStoreId()) {
					// Switching store stops the IM service, releases the message database and
					// closes every DB helper before the splash screen is restarted with CLEAR_TOP.
					MainActivity.stopImService();
					UserInfo.setCurrentStoreId(getStoreId());
					UserInfo.login();
					MessageDatabaseHelper.release();
					DbHelperManager.getInstance().closeAll();
					Intent intent = this.createIntent(this, SplashActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else {
					UserInfo.setCurrentStoreId(getStoreId());
					UserInfo.login();
					startActivity(this.createIntent(this, SplashActivity.class));
				}

				finish();
				break;

			case R.id.my_love:
				// The bean's isLove is flipped before the request is sent: 0 goes with code 1 and
				// 1 goes with code 2. loveIcon's selection is not changed in this branch.
				if (loveIcon.isSelected()) {
					goodsBean.isLove = 0;
					new GoodsCollectHttpInterface(context, updateHandler, 1, getStoreId()).updateCollect(goodsBean);
				}
				else {
					goodsBean.isLove = 1;
					new GoodsCollectHttpInterface(context, updateHandler, 2, getStoreId()).updateCollect(goodsBean);
				}
				break;
			case R.id.the_more_rl_1:
				// Opens the tile's goods in a new detail screen with the store intent and finishes
				// this one, so only the new detail stays.
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodsBean", moreGoods[0]);
				Intent intent = getStoreIntent();
				intent.putExtras(bundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
				this.finish();
				break;

			case R.id.the_more_rl_2:
				Bundle b = new Bundle();
				b.putSerializable("goodsBean", moreGoods[1]);
				Intent i = getStoreIntent();
				i.putExtras(b);
				i.setClass(context, GoodsDetailActivity.class);
				context.startActivity(i);
				this.finish();
				break;
			case R.id.the_more_rl_3:
				Bundle b2 = new Bundle();
				b2.putSerializable("goodsBean", moreGoods[2]);
				Intent i2 = getStoreIntent();
				i2.putExtras(b2);
				i2.setClass(context, GoodsDetailActivity.class);
				context.startActivity(i2);
				this.finish();
				break;
			case R.id.shop_ask_rl:
				// The store's own seller is used unless it is offline and the store has other
				// sellers; then the first seller in the list is used. If it is offline and the
				// list is empty, a toast is shown and no chat opens.
				Seller chatSeller = SellerDao.getInstance().getSeller(getStoreId());
				List sellerList = SellerDao.getInstance().getSellers(getStoreId());
				if (sellerList.size() == 0 && chatSeller.online == 0) {
					Toast.makeText(context, "抱歉，该店铺的员工，已下班，无法咨询！", Toast.LENGTH_LONG).show();
				}
				else {
					if (chatSeller.online == 0 && sellerList.size() > 0) {
						chatSeller = (Seller) sellerList.get(0);
					}
					String jid = chatSeller.memberName + "@im.example";
					// The title prefers the nickname over memberName and is prefixed by the group
					// name. A group G and a nickname N give "G-N".
					String title = chatSeller.memberName;
					if (!TextUtils.isEmpty(chatSeller.nickname)) {
						title = chatSeller.nickname;
					}
					if (!TextUtils.isEmpty(chatSeller.groupName)) {
						title = chatSeller.groupName + "-" + title;
					}
					List goodsIds = new ArrayList();
					goodsIds.add(String.valueOf(goodsBean.goodsId));
					// A goods card message carrying this goods id is built with type 4, direction
					// 1 and status 1, timed now, under a new message id.
					GoodsMessage goodsMessage = new GoodsMessage();
					goodsMessage.setGoodsIds(goodsIds);
					MessageBean msgBean = new MessageBean();
					msgBean.setMessage("[商品]");
					msgBean.setExternalData(goodsMessage.toString());
					msgBean.setType(4);
					msgBean.setDirection(1);
					msgBean.setTime(System.currentTimeMillis());
					msgBean.setStatus(1);
					msgBean.setMessageId(CommonUtil.newMessageId());
					msgBean.setReceiver(jid);
					msgBean.setStoreId(getStoreId());
					String myNickName = AppSettings.getInstance().getNickname();
					// The literal string "null" is treated like an empty nickname, and the
					// username is used instead.
					if (TextUtils.isEmpty(myNickName) || myNickName.equals("null")) {
						myNickName = AppSettings.getInstance().getUsername();
					}
					msgBean.setSenderName(myNickName);
					msgBean.setSenderType(SenderType.buyer);
					try {
						// The message is saved and sent only when the IM service is bound, and a
						// RemoteException is only printed. The chat screen opens and this screen
						// finishes in either case.
						if (XunXinApplication.getInstance().getImService() != null) {
							XunXinApplication.getInstance().getImService().saveMessage(msgBean);
							XunXinApplication.getInstance().getImService().sendMessage(msgBean);
						}
					}
					catch (RemoteException e) {
						e.printStackTrace();
					}
					Intent i3 = this.createIntent(context, ChatDetailActivity.class, getStoreId());
					i3.putExtra("type", 1);
					i3.putExtra("jid", jid);
					i3.putExtra("title", title);
					startActivity(i3);
					this.finish();
				}
				break;
		}
	}

	/**
	 * On API 11 and above, it flies from the tapped location to a point 60 px left and 70 px
	 * below, passing the current cart total and height. Below API 11, it sets MainActivity's badge
	 * and this screen's count and total directly, then broadcasts refreshShopNumAndPrice. It
	 * always ends by passing goods to CartGoodsDao.removeGoods for this store.
	 */
	final void animateAddToCart(final View plus, final int[] location, final GoodsBean goods, double height) {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			int endX = location[0] - 60;
			int endY = location[1] + 70;
			cartAnimView.startFlyTo(location[0], location[1], endX, endY, CartManager.getInstance().getTotalCount(), height);
		}
		else {
			int count = CartManager.getInstance().getTotalCount();
			if (count > 0) {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setVisibility(View.VISIBLE);// 如果购物车数量大于0，则显示购物车数量显示框
				}
			}
			else {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setVisibility(View.GONE);// 否则就隐藏
				}
			}
			// The same "..." rule applies above 99 as in onCreate, both for MainActivity's badge
			// and for this screen's counter.
			if (count > 99) {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setText("...");
				}
				if (null != shopNumText) {
					shopNumText.setText("...");
				}
			}
			else {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setText(String.valueOf(count));
				}
				if (null != shopNumText) {
					shopNumText.setText(String.valueOf(count));
				}
			}
			if (allPriceText != null) {
				allPriceText.setText(priceFormat.format(CartManager.getInstance().getTotalPrice()));
			}
			Intent intent = StoreIntents.createStoreIntent(getStoreId());
			intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
			context.sendBroadcast(intent);// 发一个广播，更新购物车数量和价格
		}
		CartGoodsDao.getInstance().removeGoods(getStoreId(), goods);
	}

	/**
	 * Opens a confirm dialog whose text field is prefilled with the goods' current cart count and
	 * fully selected. The positive listener receives that original count and the dialog, so it can
	 * compare and close. The keyboard task is scheduled 200 ms after the dialog is shown, on a
	 * Timer thread.
	 */
	void showBuyNumDialog(final GoodsBean goods) {
		final int buyNum = CartManager.getInstance().getCount(goods);

		ConfirmDialog dialog = new ConfirmDialog(context, "GoodsListAdapter", 0);
		View view = LayoutInflater.from(context).inflate(R.layout.edit_goods_num_view, null);
		final EditText numEt = (EditText) view.findViewById(R.id.goods_num_et);

		numEt.setText(String.valueOf(buyNum));
		dialog.setView(view);
		dialog.setPositiveButton(new QuantityInputListener(this, numEt, goods, buyNum, dialog), "确定");
		dialog.setNegativeButton(new DismissPopupListener(this, dialog), "取消");
		dialog.show();
		numEt.requestFocus();
		numEt.selectAll();

		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this, numEt), 200);
	}

	/**
	 * Mirrors animateAddToCart, but the flight ends at cartIcon's position in the window, and it
	 * ends by passing goods to CartGoodsDao.addGoods.
	 */
	final void animateRemoveFromCart(final View plus, final int[] location, GoodsBean goods, double num) {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			int[] endLoc = new int[2];
			cartIcon.getLocationInWindow(endLoc);
			cartAnimView.startFlyTo(location[0], location[1], endLoc[0], endLoc[1], CartManager.getInstance().getTotalCount(), num);
		}
		else {
			int count = CartManager.getInstance().getTotalCount();
			if (count > 0) {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setVisibility(View.VISIBLE);// 如果购物车数量大于0，则显示购物车数量显示框
				}
			}
			else {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setVisibility(View.GONE);// 否则就隐藏
				}
			}
			if (count > 99) {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setText("...");
				}
				if (null != shopNumText) {
					shopNumText.setText("...");
				}
			}
			else {
				if (null != MainActivity.getInstance()) {
					MainActivity.getInstance().shopNumView.setText(String.valueOf(count));
				}
				if (null != shopNumText) {
					shopNumText.setText(String.valueOf(count));
				}
			}
			if (allPriceText != null) {
				allPriceText.setText(priceFormat.format(CartManager.getInstance().getTotalPrice()));
			}
			Intent intent = StoreIntents.createStoreIntent(getStoreId());
			intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
			context.sendBroadcast(intent);// 发一个广播，更新购物车数量和价格
		}
		CartGoodsDao.getInstance().addGoods(getStoreId(), goods);
	}

	/**
	 * Remaining time is the sale's endTime minus now, both in seconds. A remainder of 90061 splits
	 * into 1 day, 1 hour, 1 minute and 1 second. A unit that is zero hides its layout, and nothing
	 * here shows a hidden unit again; seconds are always shown. While time remains, code 0 is
	 * posted after 1000 ms. Once it runs out, the countdown and sale strip are hidden and
	 * refreshNowGoods is broadcast. It uses views bound only for sale states 1 and 2.
	 */
	final void startCountdown() {
		long nowTime = System.currentTimeMillis() / 1000;
		long remain = goodsBean.sales.endTime - nowTime;
		if (remain > 0) {
			int day = (int) (remain / (24 * 3600));
			int hour = (int) ((remain - day * 24 * 3600) / 3600);
			int minute = (int) ((remain - day * 24 * 3600 - hour * 3600) / 60);
			int sec = (int) (remain - day * 24 * 3600 - hour * 3600 - minute * 60);
			if (day > 0) {
				dayText.setText(String.valueOf(day));
			}
			else {
				dayLayout.setVisibility(View.GONE);
			}
			if (hour > 0) {
				hourText.setText(String.valueOf(hour));
			}
			else {
				hourLayout.setVisibility(View.GONE);
			}
			if (minute > 0) {
				minuteText.setText(String.valueOf(minute));
			}
			else {
				minuteLayout.setVisibility(View.GONE);
			}
			secondText.setText(String.valueOf(sec));
			updateHandler.sendEmptyMessageDelayed(0, 1000);
		}
		else {
			resetTimeLayout.setVisibility(View.GONE);
			lowerLayout.setVisibility(View.GONE);
			Intent intent = getStoreIntent();
			intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshNowGoods");
			sendBroadcast(intent);
		}
	}

	final void playVoice(String filePath) {
		// reset() lets the one player be reused for each clip.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare() is synchronous, so the clip must be a local path or otherwise quickly
			// readable.
			mediaPlayer.prepare();
			mediaPlayer.start();
			voiceIcon.setImageResource(R.anim.voice_playing);
			AnimationDrawable anim = (AnimationDrawable) voiceIcon.getDrawable();
			// The playing animation loops until the completion listener or stopVoice stops it.
			anim.setOneShot(false);
			anim.start();

			mediaPlayer.setOnCompletionListener(new VoicePlayCompletionListener(this, anim));

		}
		catch (IOException e) {
		}
	}

	/**
	 * Does nothing unless audio is playing. Otherwise it stops the player and the frame animation
	 * and restores the static play icon.
	 */
	final void stopVoice() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			AnimationDrawable anim = (AnimationDrawable) voiceIcon.getDrawable();
			anim.stop();
			voiceIcon.clearAnimation();
			voiceIcon.setImageResource(R.drawable.voice_play1);
		}
	}

	/**
	 * Returns true only when the path exists; any exception, including one from a null name,
	 * yields false.
	 */
	public boolean fileExists(String fileName) {
		boolean exists = false;
		try {
			File f = new File(fileName);
			if (f.exists()) {
				exists = true;
			}
		}
		catch (Exception e) {
		}
		return exists;
	}

	/**
	 * The player is released before its field is set to null. Handler codes 0 to 4 are removed so
	 * that no delayed countdown, banner step or request result runs on a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		if (null != goodsList) {
			goodsList.clear();
			goodsList = null;
		}
		goodsBean = null;
		context = null;
		viewPager = null;
		indicators = null;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
		voiceIcon = null;
		priceText = null;
		descText = null;
		serveText = null;
		indicatorGroup = null;
		loadingView = null;
		minusIcon = null;
		plusIcon = null;
		buyNumText = null;
		myLoveLayout = null;
		oldPriceText = null;
		lowerLayout = null;
		resetTimeLayout = null;
		resetNumLayout = null;
		dayText = null;
		minuteText = null;
		hourText = null;
		lowerVolText = null;
		salesBean = null;
		serveLayout = null;
		moreIcon = null;
		cartLayout = null;
		cartIcon = null;
		allPriceText = null;
		shopNumText = null;
		cartButtonLayout = null;
		loveIcon = null;
		shopAskLayout = null;
		buyNumLayout = null;
		hotIcon = null;
		salesNumText = null;
		progressBar = null;
		goodsMoreLayout = null;
		secondText = null;
		dayLayout = null;
		hourLayout = null;
		minuteLayout = null;
		imageOptions = null;
		bannerAdapter = null;
		// All three recommendation slots are cleared in each of the parallel arrays.
		for (int i = 0; i < 3; i++) {
			if (moreGoods[i] != null) {
				moreGoods[i] = null;
			}
			if (moreImages[i] != null) {
				moreImages[i] = null;
			}
			if (moreNames[i] != null) {
				moreNames[i] = null;
			}
			if (morePrices[i] != null) {
				morePrices[i] = null;
			}
			if (moreLayouts[i] != null) {
				moreLayouts[i] = null;
			}
		}
		updateHandler.removeMessages(3);
		updateHandler.removeMessages(0);
		updateHandler.removeMessages(1);
		updateHandler.removeMessages(2);
		updateHandler.removeMessages(4);
		super.onDestroy();
	}

	/**
	 * When the cart changed, the cart list and the count and price refreshes are broadcast with
	 * the store intent. Playing audio is always stopped, and cartChanged is not reset here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (cartChanged) {
			Intent intent = getStoreIntent();
			intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
			sendBroadcast(intent);
			Intent intent2 = getStoreIntent();
			intent2.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
			context.sendBroadcast(intent2);
		}
		stopVoice();
	}

	/**
	 * The loading overlay is hidden on every resume, before the superclass runs.
	 */
	@Override
	protected void onResume() {
		loadingView.setVisibility(View.GONE);
		super.onResume();
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
}
