/*
 * Backs a product list: each row shows a product's name, first image, sale or list price,
 * discount, flags and its count in the shared CartManager, and attaches listener objects to the
 * add, plus, minus, count, delete and favourite controls. The mode chosen at construction (search,
 * collect, sales, shopcart or none) and a later bindCartLayout call decide which row controls
 * appear and where the add-to-cart animation ends. setGoodsList must be called before rows are
 * requested or edited, and addGoods and removeGoods change that same list and refresh. After a
 * count change, flyToCart or flyFromView either run CartAnimationView from the row to a target
 * point, or write the new total straight into MainActivity's badge and the bound cart views when
 * no point is known or the API level is below 11.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.shop.activity.MainActivity;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;
import com.obnovia.xunxin.cnt.qpyc.view.CartAnimationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;

public class GoodsListAdapter extends BaseAdapter {
	
	/**
	 * Raw list whose items are read as GoodsBean in getView; it is the caller's list itself, so
	 * addGoods and removeGoods change the caller's data too.
	 */
	private List goodsList = null;

	/**
	 * Cast to Activity when an animation view is added to its window, so it must be an Activity.
	 */
	Context context;
	
	private DisplayImageOptions imageOptions;
	
	@Override
	public void notifyDataSetChanged() {
		// 刷新
		super.notifyDataSetChanged();
		
	}
	
	GoodsBean goodsItem = null;
	
	/**
	 * Always two decimals, e.g. 12.5 gives "12.50" and 3 gives "3.00".
	 */
	private DecimalFormat priceFormat;
	
	/**
	 * Last cart total read by flyToCart or flyFromView; getView uses a local of the same name for
	 * the per-goods count.
	 */
	private int cartCount = 0;
	
	private TextView allPriceText;
	
	private TextView shopNumText;
	
	View anchorView;
	private boolean searchMode = false;
	private boolean collectMode = false;
	/**
	 * Set only by bindCartLayout, so when true the cart views, carIcon and the bound animation
	 * view are all present.
	 */
	boolean bigCartMode = false;
	private boolean salesMode = false;
	private boolean shopCartMode = false;
	
	RelativeLayout cartLayout;
	
	View hostView;
	
	ImageView flyImage;
	
	ImageView carIcon;
	
	private CartAnimationView flyAnimView;
	
	GoodsListCallback callback = new GoodsListCallback(this);

	/**
	 * Screen point flyToCart animates to outside big-cart mode: x is seven tenths of the width
	 * minus 15, y comes from mapView's position. It stays {0, 0} in search and collect modes until
	 * flyToCart measures it.
	 */
	int[] anchorLocation = new int[2];
	/**
	 * End point for flyFromView: x at six tenths of the width (0 in search and collect modes), y
	 * at the bottom edge of the screen.
	 */
	private int[] popupLocation = new int[2];
	
	String sourcePage;
	
	public GoodsListAdapter(String sourcePage, Context context){
		this.context = context;
		
		this.sourcePage = sourcePage;
		
		priceFormat = new DecimalFormat("0.00");
		
		screenSize = ChannelUtil.getScreenSize(context);
		
		MainActivity.getInstance().mapView.getLocationOnScreen(anchorLocation);
		// On a 1080 x 1920 screen x becomes 108 * 7 - 15 = 741; the division by 10 is done first
		// in integers, so a width of 1085 also gives 741.
		anchorLocation[0] = screenSize.x / 10 * 7 - 15;
		anchorLocation[1] = anchorLocation[1] + 7;


		// On a 1080-wide screen this gives 648.
		popupLocation[0] = screenSize.x / 10 * 6;
		popupLocation[1] = screenSize.y;
		
		imageOptions = XunXinApplication.goodsImageOptions();
		
		
		// The animation view exists only from API 11; below that both fly methods take their
		// direct-update path, so flyAnimView is never used while unset.
		if (Build.VERSION.SDK_INT >= 11) {
			// The cart text views and layout are assigned only in bindCartLayout, which builds a
			// separate animation view from them.
			flyAnimView = new CartAnimationView(context, shopNumText, allPriceText, cartLayout, null);
		
			((ViewGroup)(((Activity)context).getWindow().getDecorView())).addView(flyAnimView);
		}
	
	}
	
	/**
	 * mode is compared ignoring case and must not be null; an unknown value turns on no mode and
	 * leaves both points at {0, 0}.
	 */
	public GoodsListAdapter(String sourcePage, Context context, String mode){
		this.context = context;
		
		this.sourcePage = sourcePage;
		
		screenSize = ChannelUtil.getScreenSize(context);
		
		priceFormat = new DecimalFormat("0.00");
		
		if (mode.equalsIgnoreCase("search")) {
			searchMode = true;
			popupLocation[0] = 0;
			popupLocation[1] = screenSize.y;
			
		}
		
		if (mode.equalsIgnoreCase("collect")) {
			collectMode = true;
			popupLocation[0] = 0;
			popupLocation[1] = screenSize.y;
			
		}
		
		if (mode.equalsIgnoreCase("sales")) {
			salesMode = true;
			// Unlike the first constructor, y is kept as measured, without the +7 offset.
			MainActivity.getInstance().mapView.getLocationOnScreen(anchorLocation);
			anchorLocation[0] = screenSize.x / 10 * 7 - 15;
			popupLocation[0] = screenSize.x / 10 * 6;
			popupLocation[1] = screenSize.y;
			
		}

		if (mode.equalsIgnoreCase("shopcart")) {
			shopCartMode = true;
			
			screenSize = ChannelUtil.getScreenSize(context);
			MainActivity.getInstance().mapView.getLocationOnScreen(anchorLocation);
			anchorLocation[0] = screenSize.x / 10 * 7 - 15;


			popupLocation[0] = screenSize.x / 10 * 6;
			popupLocation[1] = screenSize.y;
			
			// Tags the animation view "is_shopcart"; every other mode passes null.
			if(Build.VERSION.SDK_INT >= 11){
				flyAnimView = new CartAnimationView(context, shopNumText, allPriceText, cartLayout, "is_shopcart");
			
				((ViewGroup)(((Activity)context).getWindow().getDecorView())).addView(flyAnimView);
			}
			
		} else {		
			if (Build.VERSION.SDK_INT >= 11) {
				flyAnimView = new CartAnimationView(context, shopNumText, allPriceText, cartLayout, null);
			
				((ViewGroup)(((Activity)context).getWindow().getDecorView())).addView(flyAnimView);
			}
		}

	}
	

	final void flyFromView(View view, int[] fromLoc, final GoodsBean goodsBean, final double totalPrice) {
		

		// Taken when no start point is given or animations are unavailable; this path also hides
		// the cart layout and MainActivity's badge when the total reaches zero, which flyToCart
		// does not do.
		if(fromLoc == null || Build.VERSION.SDK_INT < 11) {
			
			// 更新购物车信息
			cartCount = CartManager.getInstance().getTotalCount();
			if(bigCartMode) {
				allPriceText.setText(priceFormat.format(totalPrice));
				shopNumText.setText(cartCount + "");
				if(cartCount == 0) cartLayout.setVisibility(View.GONE);
				
			}
			
			// The badge holds at most two digits: 100 or more shows "..." instead.
			if(cartCount > 99) {
				MainActivity.getInstance().shopNumView.setText("...");
			} else {
				MainActivity.getInstance().shopNumView.setText(String.valueOf(cartCount));
				
			}
			if (cartCount == 0) {
				MainActivity.getInstance().shopNumView.setVisibility(View.GONE);
			}
			// The broadcast carries the action for refreshing count and price and goes out only in
			// shopcart mode.
			if(shopCartMode) {
				// 发送刷新广播
				final Intent sendIntent = StoreIntents.createStoreIntent(sourcePage);
				sendIntent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
				context.sendBroadcast(sendIntent);
			}
			
			return;
		}
		
		int x = 0, y = 0;
		x = fromLoc[0];
		y = fromLoc[1];
		int endX = 0, endY = 0;
		// In big-cart mode the target is just past the bottom-left corner, x -10 and y 10 below
		// the screen height; otherwise on 1080 x 1920 the target is (638, 1920), and the start is
		// raised 20 pixels except in sales and shopcart modes.
		if(bigCartMode) {
			endX = -10;
			endY = popupLocation[1] + 10;
		} else {
			endX = popupLocation[0] - 10;
			endY = popupLocation[1];
			if (!salesMode && !shopCartMode) {
				y = y - 20;
			}
			
		}
		
		flyAnimView.startFlyTo(x, y, endX, endY, CartManager.getInstance().getTotalCount(), totalPrice);
		
	}
	
	/**
	 * Opens a dialog for typing a quantity for goodsBean, prefilled with its current cart count;
	 * NumEditOkListener receives the row views together with that starting count.
	 */
	final void showNumEditDialog(final GoodsBean goodsBean, final RelativeLayout numLayout, final ImageView addShopBtn, final TextView numTv, final ImageView minusView) {
		
		final int cartNum = CartManager.getInstance().getCount(goodsBean);
		
		final ConfirmDialog dialog = new ConfirmDialog(context, "GoodsListAdapter", 0);
		
		LayoutInflater inflator = LayoutInflater.from(context);
		View view = inflator.inflate(R.layout.edit_goods_num_view, null);
		final EditText numET = (EditText) view.findViewById(R.id.goods_num_et);
		numET.setText(String.valueOf(cartNum));
		dialog.setView(view);
		
		dialog.setPositiveButton(new NumEditOkListener(this, numET, goodsBean, minusView, cartNum, numLayout, addShopBtn, numTv, dialog), "确定");
		
		dialog.setNegativeButton(new NumEditCancelListener(this, dialog), "取消");
		
		dialog.show();
		
		// Focus plus selectAll lets typing replace the old number; the keyboard task then runs 200
		// ms later on a new Timer thread, after show() has returned.
		numET.requestFocus();
		numET.selectAll();
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this, numET), 200);
	}

	/**
	 * Animates an add from fromLoc to the cart icon or bottom anchor, or updates the counts
	 * directly when no target is found or the API level is below 11.
	 */
	final void flyToCart(View view, int[] fromLoc, final GoodsBean goodsBean, final double totalPrice) {
		int[] endLoc = new int[2];

		if(bigCartMode) {
			// carIcon is set only by bindCartLayout, which also sets bigCartMode, so it is present
			// here.
			carIcon.getLocationInWindow(endLoc);
			
		} else {
			
			// Values below 50 or 100 cover the {0, 0} left by search and collect modes or a point
			// too near the top-left; the anchor is then measured again in window coordinates.
			if (anchorLocation[0] < 50 || anchorLocation[1] < 100) {
				MainActivity.getInstance().mapView.getLocationInWindow(anchorLocation);
				anchorLocation[0] = screenSize.x / 10 * 7 - 15;
				
			}
			// If the anchor is still out of range, no target is used, so that the branch below
			// updates without animating; the anchor is kept to be measured again next time.
			endLoc = anchorLocation[0] < 50 || anchorLocation[1] < 100 ? null : anchorLocation;
		} 
		if(endLoc == null || Build.VERSION.SDK_INT < 11) {
			// 更新购物车信息
			cartCount = CartManager.getInstance().getTotalCount();
			// Unlike flyFromView, the badge is only ever made visible here, never hidden.
			if(cartCount > 0) {
				MainActivity.getInstance().shopNumView.setVisibility(View.VISIBLE);
			}
			if(cartCount > 99) {
				MainActivity.getInstance().shopNumView.setText("...");
			} else {
				MainActivity.getInstance().shopNumView.setText(String.valueOf(cartCount));
				
			}
			if(shopCartMode) {
				// 发送刷新广播
				final Intent sendIntent = StoreIntents.createStoreIntent(sourcePage);
				sendIntent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
				context.sendBroadcast(sendIntent);
			}
			
			if(bigCartMode) {
				allPriceText.setText(priceFormat.format(totalPrice));
				shopNumText.setText(String.valueOf(cartCount));
			}
			return;
		}
		
		// In the anchor case endLoc is anchorLocation itself, not a copy.
		flyAnimView.startFlyTo(fromLoc[0], fromLoc[1], endLoc[0], endLoc[1], CartManager.getInstance().getTotalCount(), totalPrice);
	
	}
	
	/**
	 * The view is kept as hostView; the anchorView field is left as it was.
	 */
	public void setAnchorView(View anchorView) {
		this.hostView = anchorView;
		
	}
	
	/**
	 * Switches to big-cart mode: finds the car icon, count and price views inside cartLayout and
	 * adds a new animation view tagged "is_bigShopCart" that uses them, replacing the
	 * constructor's view in flyAnimView.
	 */
	public void bindCartLayout(RelativeLayout cartLayout) {
		
		this.cartLayout = cartLayout;
		carIcon = (ImageView) cartLayout.findViewById(R.id.car);
		shopNumText = (TextView) cartLayout.findViewById(R.id.shop_num);
		allPriceText = (TextView) cartLayout.findViewById(R.id.all_price);
		
		bigCartMode = true;
		
		if(Build.VERSION.SDK_INT >= 11){
			flyAnimView = new CartAnimationView(context, shopNumText, allPriceText, cartLayout, "is_bigShopCart");
		
			((ViewGroup)(((Activity)context).getWindow().getDecorView())).addView(flyAnimView);
			
		}
		
	}
	
	
	
	/**
	 * Needs setGoodsList first; removal goes by equality, so only the first matching item is
	 * removed.
	 */
	public void removeGoods(GoodsBean item) {
		this.goodsList.remove(item);
		this.notifyDataSetChanged();
	}

	
	/**
	 * pos must lie from 0 to the list size; the list refreshes at once, whereas setGoodsList
	 * leaves refreshing to the caller.
	 */
	public void addGoods(GoodsBean item, int pos) {
		this.goodsList.add(pos, item);
		this.notifyDataSetChanged();
	}
	
	public void setGoodsList(List goodsList) {
		this.goodsList = goodsList;
	
	}
	
	@Override
	public int getCount() {
		// No list yet counts as empty.
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int location) {
		return goodsList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after addGoods or removeGoods.
		return position;
	}

	/**
	 * Field initializers run before a constructor body, so the constructors' screen measurement
	 * replaces this empty Point.
	 */
	Point screenSize = new Point();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GoodsViewHolder holder = null;
		// A recycled row reuses the holder from its tag and may still carry another item's
		// listeners, so all listeners are attached again below.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
			holder = new GoodsViewHolder();
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsNowPrice = (TextView) convertView.findViewById(R.id.goods_now_price);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goodsGrab = (ImageView) convertView.findViewById(R.id.goods_grab);
			holder.goodsLower = (ImageView) convertView.findViewById(R.id.goods_lower);
			holder.goodsHot = (ImageView) convertView.findViewById(R.id.goods_hot);
			holder.dragHandle = (LinearLayout) convertView.findViewById(R.id.drag_handle);
			holder.addToShop = (ImageView) convertView.findViewById(R.id.add_to_shop);
			holder.gouNumLayout = (RelativeLayout) convertView.findViewById(R.id.gou_num_rl);
			holder.salesNumPlus = (ImageView) convertView.findViewById(R.id.sales_num_jia);
			holder.salesNum = (TextView) convertView.findViewById(R.id.sales_num);
			holder.salesNumMinus = (ImageView) convertView.findViewById(R.id.sales_num_jian);
			holder.topView = convertView.findViewById(R.id.top_view);
			holder.goodsListTopView = convertView.findViewById(R.id.goods_list_top_view);
			holder.love = convertView.findViewById(R.id.love);
			holder.dazheText = (TextView) convertView.findViewById(R.id.dazhe_tv);
			holder.goodsItemDel = (ImageView) convertView.findViewById(R.id.goods_item_del);
			holder.touchInvalid = convertView.findViewById(R.id.touch_invalid);
			convertView.setTag(holder);
			
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
			
		}
		
		// 点击空白区域
		holder.touchInvalid.setOnClickListener(new NoopClickListener(this));
		
		// 顶部空出
		if(position == 0 && (searchMode || salesMode)) {
			holder.topView.setVisibility(View.VISIBLE);
			holder.goodsListTopView.setVisibility(View.GONE);
		} else if (position == 0) {
			holder.topView.setVisibility(View.GONE);
			holder.goodsListTopView.setVisibility(View.VISIBLE);
			
		} else {
			holder.topView.setVisibility(View.GONE);
			holder.goodsListTopView.setVisibility(View.GONE);
		}
		
		final GoodsBean goods = (GoodsBean) goodsList.get(position);
		
		// 喜欢
		if (collectMode || salesMode) {
			holder.love.setVisibility(View.VISIBLE);
			if (goods.isLove == 1) {
				holder.love.setSelected(true);
			} else {
				holder.love.setSelected(false);
			}
			holder.love.setOnClickListener(new ToggleSelectListener(this, holder, goods));
			
		}
		
		// 采购单商品删除按钮
		if (shopCartMode) {
			holder.goodsItemDel.setVisibility(View.VISIBLE);
			holder.goodsItemDel.setOnClickListener(new DeleteGoodsClickListener(this, goods));
		} else {
			holder.goodsItemDel.setVisibility(View.GONE);
		}
		

		
		// 设置价格
		if(goods.saleState == 2) {
			holder.goodsLower.setVisibility(View.VISIBLE);
			holder.goodsGrab.setVisibility(View.VISIBLE);
			if (salesMode) {
				holder.goodsNowPrice.setText(priceFormat.format(goods.sales.newPrice));
			} else {
				holder.goodsNowPrice.setText(priceFormat.format(goods.sales.newPrice));
			}
			holder.goodsPrice.setText("￥" + priceFormat.format(goods.price));
			// setFlags replaces the paint's flags with strike-through alone; the no-discount
			// branch resets them to 0.
			holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if (salesMode) {
				holder.dazheText.setVisibility(View.VISIBLE);
				// Discount in tenths: newPrice 15 on price 20 gives 7.5, shown as "7.5折".
				double pdd = goods.sales.newPrice / goods.price * 10;
				holder.dazheText.setText(String.format("%.1f", pdd) + "折");
			} else {
				holder.dazheText.setVisibility(View.GONE);
			}
			
		} else if (goods.saleState == 1) {
			holder.goodsLower.setVisibility(View.VISIBLE);
			// 仅在促销时间内且状态不为1时显示抢购标识
			if ((goods.sales.endTime < (System.currentTimeMillis() / 1000)) || ((System.currentTimeMillis() / 1000) < goods.sales.startTime) || (goods.sales.status == 1)) {
				holder.goodsGrab.setVisibility(View.GONE);
			} else {
				holder.goodsGrab.setVisibility(View.VISIBLE);
			}
			
			if (salesMode) {
				holder.goodsNowPrice.setText(priceFormat.format(goods.sales.newPrice));
			} else {
				holder.goodsNowPrice.setText(priceFormat.format(goods.sales.newPrice));
			}
			holder.goodsPrice.setText("￥" + priceFormat.format(goods.price));
			holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if (salesMode) {
				holder.dazheText.setVisibility(View.VISIBLE);
				double pdd = goods.sales.newPrice / goods.price * 10;
				holder.dazheText.setText(String.format("%.1f", pdd) + "折");
			} else {
				holder.dazheText.setVisibility(View.GONE);
			}
				
		} else if (goods.saleState <= 0) { // 无优惠
			holder.goodsLower.setVisibility(View.GONE);
			holder.goodsGrab.setVisibility(View.GONE);
			holder.dazheText.setVisibility(View.GONE);
			
			holder.goodsNowPrice.setText(priceFormat.format(goods.price));
			holder.goodsPrice.setText("");
	        holder.goodsPrice.getPaint().setFlags(0);

		} else if (goods.saleState == 5) {
			holder.goodsLower.setVisibility(View.VISIBLE);
			holder.goodsGrab.setVisibility(View.VISIBLE);
			if (salesMode) {
				holder.goodsNowPrice.setText(priceFormat.format(goods.sales.newPrice));
			} else {
				holder.goodsNowPrice.setText(priceFormat.format(goods.sales.newPrice));
			}
			holder.goodsPrice.setText("￥" + priceFormat.format(goods.price));
			holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if (salesMode) {
				holder.dazheText.setVisibility(View.VISIBLE);
				double pdd = goods.sales.newPrice / goods.price * 10;
				holder.dazheText.setText(String.format("%.1f", pdd) + "折");
			} else {
				holder.dazheText.setVisibility(View.GONE);
			}
			
		}
		
		if (goods.isHot == 1) {
			holder.goodsHot.setVisibility(View.VISIBLE);
		} else {
			holder.goodsHot.setVisibility(View.GONE);
		}
		
		List ccList = new ArrayList<>();
		// On a JSONException the empty list stays, so the default image is shown; on success the
		// parsed URLs are stored back on goods.images.
		try {
			ccList = goods.getImageUrls();
			goods.images = ccList;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(ccList == null || ccList.size() <= 0) {
			holder.goodsImg.setImageResource(R.drawable.commom_goods);
		} else {
			// Only the first image URL is loaded, with the shared goods image options.
			String url = (String) ccList.get(0);
			ImageLoader.getInstance().displayImage(url, holder.goodsImg, imageOptions);
		}
		
		holder.dragHandle.setBackgroundColor(Color.rgb(255, 255, 255));
		
		holder.goodsName.setText(goods.goodsName);
		// A count of 0 shows the add button; any other count hides it and shows the count layout
		// with the number.
		final int cartCount = CartManager.getInstance().getCount(goods);
		// 设置购物车图片显示, 如果goods在购物车中, 只是显示数量
		
		if(cartCount == 0) {
			holder.gouNumLayout.setVisibility(View.GONE);
			holder.addToShop.setVisibility(View.VISIBLE);
			
		} else {
			holder.gouNumLayout.setVisibility(View.VISIBLE);
			holder.addToShop.setVisibility(View.GONE);
			holder.salesNum.setText(String.valueOf(cartCount));
			// When the count equals storage, the plus button takes its pressed image.
			if (cartCount == goods.storage) {
				holder.salesNumPlus.setImageResource(R.drawable.sales_num_jia_press);
			}
			
		}
		// Tapping the number, the add button, plus and minus each use their own listener class,
		// and every one receives this adapter with the goods.
		holder.salesNum.setOnClickListener(new GoodsAddClickListener(this, goods, holder));
		
		// 添加购物车的处理
		holder.addToShop.setOnClickListener(new GoodsPlusClickListener(this, goods, holder));
		
		// 数量  + 
		holder.salesNumPlus.setOnClickListener(new SalesNumPlusListener(this, goods, holder));
		
		// 数量  - 
		holder.salesNumMinus.setOnClickListener(new SalesNumMinusListener(this, holder, goods));
		
		
		return convertView;
	}

}
