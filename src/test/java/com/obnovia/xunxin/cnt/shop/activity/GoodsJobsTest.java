/*
 * Robolectric tests that drive the store's goods screens from start to finish. Each test starts
 * the local server through AppDriver, logs in to the main screen and clicks through to a screen.
 * It then lets pending work finish, with AppDriver.settle or by idling the main looper, before it
 * asserts on adapters, views and the two goods DAOs. openDetail and ids are shared helpers: one
 * reaches goods 101's detail screen, the other turns an adapter into its goods ids in row order.
 * Every result must be read only after its click has been settled, or the lists and texts are
 * still unchanged.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.AppDriver;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The Robolectric runner supplies the Android framework, so activities, dialogs, popups, toasts
 * and media players can be driven and inspected without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

	/** The store's hot tile lists the seed's two hot goods. */
	@Test
	public void hotListShowsHotGoods() throws Exception {
		// Every test starts the server first, because login and every list below load from it.
		AppDriver.startServer();
		Activity main = AppDriver.loginToMain();
		main.findViewById(R.id.mhot_rl).performClick();
		SalesHotActivity hot = AppDriver.next(SalesHotActivity.class);
		// The hot list fills only after its load has run, so the adapter is read after settling.
		AppDriver.settle();
		ListView list = (ListView) hot.findViewById(R.id.sales_list);
		assertEquals(2, list.getAdapter().getCount());
		// Row order comes from the server data, and 101 is expected first.
		assertEquals(101, ((GoodsBean) list.getAdapter().getItem(0)).goodsId);
	}

	/** The voice search puts what it hears in the store search, which finds the goods by its description. */
	@Test
	public void searchFindsGoodsByDescription() throws Exception {
		AppDriver.startServer();
		Activity main = AppDriver.loginToMain();
		main.findViewById(R.id.right_btn_search).performClick();
		StoreSearchActivity search = AppDriver.next(StoreSearchActivity.class);
		// The recognizer dialog's next result is set before the search button opens it; the
		// trailing full stop must be dropped before the text reaches the search box.
		com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog.nextResult = "饼干。"; // what the recognizer hears
		search.findViewById(R.id.search_ib).performClick();
		AppDriver.settle();
		// "饼干。" arrives as "饼干", so the search runs on the words alone and matches 102's
		// description.
		assertEquals("饼干", search.searchEdit.getText().toString());
		ListView list = (ListView) search.findViewById(R.id.listview);
		assertEquals(102, ((GoodsBean) list.getAdapter().getItem(0)).goodsId);
	}

	/** A search result row's add-to-cart flies into the search screen's cart bar, which counts it and its price. */
	@Test
	public void searchResultGoesIntoCartBar() throws Exception {
		AppDriver.startServer();
		AppDriver.loginToMain().findViewById(R.id.right_btn_search).performClick();
		StoreSearchActivity search = AppDriver.next(StoreSearchActivity.class);
		search.searchEdit.setText("饼干");
		// Typing starts the search, and idling the main looper lets its rows appear; without it
		// getChildAt(0) would have no row to click.
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) search.findViewById(R.id.listview);
		list.getChildAt(0).findViewById(R.id.add_to_shop).performClick();
		// Two seconds of looper time let the add-to-cart animation end, and the cart bar only
		// updates after that.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals("1", ((TextView) search.findViewById(R.id.shop_num)).getText().toString());
		// The bar shows the total with two decimals, so a single goods at 8.9 reads "8.90".
		assertEquals("8.90", ((TextView) search.findViewById(R.id.all_price)).getText().toString());
	}

	/** The hot list's first goods (101) opened in the detail screen, its list copy's stock stale. */
	private static GoodsDetailActivity openDetail() throws Exception {
		// This helper starts its own server, so a test that calls it must not start one again.
		AppDriver.startServer();
		AppDriver.loginToMain().findViewById(R.id.mhot_rl).performClick();
		ListView list = (ListView) AppDriver.next(SalesHotActivity.class).findViewById(R.id.sales_list);
		((GoodsBean) list.getAdapter().getItem(0)).storage = 7;
		// The list copy's stock is set to 7 before opening, so the detail screen showing 50 proves
		// it reloads the stock from the server instead of reusing the copy.
		list.performItemClick(null, 0, 0);
		return AppDriver.next(GoodsDetailActivity.class);
	}

	/** The stock comes from the server (50), and the favourite is stored on and off. */
	@Test
	public void detailRefreshesStockAndFavourite() throws Exception {
		GoodsDetailActivity d = openDetail();
		// 50 rather than the stale 7 shows that the server's value replaced the list copy's stock.
		assertEquals("50", ((TextView) d.findViewById(R.id.goods_storage)).getText().toString());
		d.findViewById(R.id.my_love).performClick();
		AppDriver.settle();
		assertTrue(d.loveIcon.isSelected());
		// The favourite is stored in GoodsDao under key "1" and goods 101. A second click sets
		// isLove back to 0, so the heart works as a toggle.
		assertEquals(1, GoodsDao.getInstance().getGoods("1", 101).isLove);
		d.findViewById(R.id.my_love).performClick();
		AppDriver.settle();
		assertEquals(0, GoodsDao.getInstance().getGoods("1", 101).isLove);
	}

	/** + puts the goods in the cart, − back to 0 takes it out, the buy-count dialog sets 3. */
	@Test
	public void detailQuantityFillsCart() throws Exception {
		GoodsDetailActivity d = openDetail();
		d.plusIcon.performClick();
		// The plus path animates into the cart, so one second of looper time passes before the
		// count is read.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals("1", d.shopNumText.getText().toString());
		// GoodsDao2 holds the cart rows under key "1", and the plus click adds one row.
		assertEquals(1, GoodsDao2.getInstance().getGoodsList("1").size());
		d.minusIcon.performClick();
		// Going back down to 0 deletes the cart row outright instead of keeping a row with a count
		// of 0.
		assertEquals(0, GoodsDao2.getInstance().getGoodsList("1").size());
		// Tapping the buy count opens the count dialog, which is taken as the latest dialog shown.
		d.buyNumText.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.goods_num_et)).setText("3");
		dialog.findViewById(R.id.confirm_positive).performClick();
		assertEquals("3", d.buyNumText.getText().toString());
		// Confirming writes the typed 3 both into the screen and into the cart row's buyNum.
		assertEquals(3, ((GoodsBean) GoodsDao2.getInstance().getGoodsList("1").get(0)).buyNum);
	}

	/** On a phone set to a decimal-comma language, + still puts the goods in the cart. */
	@Test
	public void detailPlusUnderDecimalCommaLanguage() throws Exception {
		Locale before = Locale.getDefault();
		// The German default locale writes decimals with a comma. The plus path must still put the
		// goods in the cart when default-locale number formatting produces "8,90"-style text.
		Locale.setDefault(Locale.GERMANY);
		try {
			GoodsDetailActivity d = openDetail();
			d.plusIcon.performClick();
			ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
			assertEquals("1", d.shopNumText.getText().toString());
		} finally {
			// The default locale is global to the JVM, so it is restored in finally; otherwise
			// later tests would format numbers with commas.
			Locale.setDefault(before);
		}
	}

	/** Voice from the server's file, recommendations of its class, sharing, asking the seller. */
	@Test
	public void detailVoiceRecommendShareAsk() throws Exception {
		GoodsDetailActivity d = openDetail();
		// 0 is View.VISIBLE, so the extra goods section is shown for 101.
		assertEquals(0, d.goodsMoreLayout.getVisibility());
		// Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
		// can prepare and report playing at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		d.voiceIcon.performClick();
		assertTrue(d.mediaPlayer.isPlaying());
		// the goods' voice file from the server, or its copy the app keeps (the store's notice of the same file may have fetched it)
		DataSource played = shadowOf(d.mediaPlayer).getDataSource();
		assertEquals(AppDriver.server.url + "/files/welcome.wav", d.goodsBean.goodsAudio);
		// The player may use either the server URL or a ".temp" copy kept in voiceDir, because
		// another screen may already have fetched the same file.
		assertTrue(played.equals(DataSource.toDataSource(d.goodsBean.goodsAudio)) || played.equals(DataSource.toDataSource(d.voiceDir + "welcome.wav.temp")));
		((ViewGroup) d.findViewById(R.id.title_right)).getChildAt(0).performClick();
		ViewGroup items = (ViewGroup) d.shareMenu.getContentView();
		items.getChildAt(0).performClick();
		// The first share item only shows a toast when its target app is not installed, which
		// holds in the test environment.
		assertEquals("您还没有安装微信,无法使用此功能!", ShadowToast.getTextOfLatestToast());
		items.getChildAt(2).performClick();
		Intent chooser = shadowOf(d).getNextStartedActivity();
		// The third item starts a chooser, and the text of the wrapped intent must end with 101's
		// id parameter.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("goods_id=101"));
		d.findViewById(R.id.shop_ask_rl).performClick();
		// Asking the seller opens the chat screen with the seller's jid from the goods data.
		assertEquals("seller1@im.example", AppDriver.next(ChatDetailActivity.class).getIntent().getStringExtra("jid"));
	}

	/**
	 * Reads goodsId from each adapter row in order, so arrays compare both membership and order.
	 * An empty adapter gives an empty array, and any row that is not a GoodsBean throws
	 * ClassCastException.
	 */
	private static int[] ids(android.widget.Adapter adapter) {
		int[] ids = new int[adapter.getCount()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = ((GoodsBean) adapter.getItem(i)).goodsId;
		return ids;
	}

	/** The class tab lists a class's goods (its subclasses' too) and sorts them by price. */
	@Test
	public void classTreeListsGoodsOfClass() throws Exception {
		AppDriver.startServer();
		AppDriver.loginToMain().findViewById(R.id.rl_type_tag).performClick();
		AppDriver.settle();
		MainTypeFragment type = MainTypeFragment.instance;
		((TreeNode) type.classViews.get(4)).getView().performClick(); // 饮料
		AppDriver.settle();
		// The drinks class lists exactly these four ids, in this order.
		assertArrayEquals(new int[] {104, 105, 106, 107}, ids(type.goodsAdapter));
		((TreeNode) type.classViews.get(2)).getView().performClick(); // 休闲零食, with 饼干糕点 below it
		AppDriver.settle();
		// The header shows the clicked parent class, and the list includes goods from the class
		// below it, so 103 appears next to 101 and 102.
		assertEquals("休闲零食", type.typeTv.getText().toString());
		type.getView().findViewById(R.id.sort_way).performClick(); // by sales, then by price
		type.getView().findViewById(R.id.sort_way).performClick();
		// After two sort clicks the rows read 102, 101, 103.
		assertArrayEquals(new int[] {102, 101, 103}, ids(type.goodsAdapter));
	}

	/** The promotions tab lists the store's two sales, switches between grid and list, opens one. */
	@Test
	public void promotionsListAndGrid() throws Exception {
		AppDriver.startServer();
		Activity main = AppDriver.loginToMain();
		main.findViewById(R.id.rl_sales_tag).performClick();
		AppDriver.settle();
		MainSalesFragment sales = MainSalesFragment.instance;
		assertArrayEquals(new int[] {101, 106}, ids(sales.listAdapter));
		assertEquals(2, sales.gridAdapter.getCount());
		// The current mode is recorded first, so the toggle check holds whichever of grid or list
		// starts visible.
		boolean grid = sales.salesGrid.getVisibility() == android.view.View.VISIBLE;
		((ViewGroup) sales.getView().findViewById(R.id.title_right)).getChildAt(0).performClick();
		assertEquals(!grid, sales.salesGrid.getVisibility() == android.view.View.VISIBLE);
		// Position 1 of the list is 106, which opens in the detail screen.
		sales.salesList.performItemClick(null, 1, 0);
		assertEquals(106, AppDriver.next(GoodsDetailActivity.class).goodsBean.goodsId);
	}

	/** A goods made a favourite on its page is in the favourites list, which opens it. */
	@Test
	public void favouritesListShowsFavourite() throws Exception {
		GoodsDetailActivity d = openDetail();
		d.findViewById(R.id.my_love).performClick();
		AppDriver.settle();
		// Started activities are main, hot list and detail, so the third from the end is the main
		// screen, whose item_rl4 opens the favourites.
		AppDriver.started.get(AppDriver.started.size() - 3).findViewById(R.id.item_rl4).performClick();
		ListView list = (ListView) AppDriver.next(GoodsCollectActivity.class).findViewById(R.id.listview);
		// Only 101 is a favourite, so the list has exactly one row.
		assertArrayEquals(new int[] {101}, ids(list.getAdapter()));
		list.performItemClick(null, 0, 0);
		assertEquals(101, AppDriver.next(GoodsDetailActivity.class).goodsBean.goodsId);
	}

	/** The home's rush and sale entries list the running rush sale (106 at 2.5); their cart bars show its count and price. */
	@Test
	public void rushAndTimeListsShowSaleWithCart() throws Exception {
		AppDriver.startServer();
		Activity main = AppDriver.loginToMain();
		main.findViewById(R.id.rush_title1).performClick();
		SalesRobActivity rob = AppDriver.next(SalesRobActivity.class);
		ListView list = (ListView) rob.findViewById(R.id.sales_list);
		assertArrayEquals(new int[] {106}, ids(list.getAdapter()));
		// The first row is built straight from the adapter instead of being read from laid-out
		// children.
		list.getAdapter().getView(0, null, list).findViewById(R.id.add_to_shop).performClick();
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals("1", rob.cartNumText.getText().toString());
		// 2.50 is the rush price of 106, not its list price.
		assertEquals("2.50", rob.totalPriceText.getText().toString());
		// The cart is kept after the rush screen closes, so the timed-sale screen starts with the
		// same count of 1 and total of 2.50.
		rob.finish();
		main.findViewById(R.id.msale_rl).performClick();
		SalesTimeActivity time = AppDriver.next(SalesTimeActivity.class);
		assertArrayEquals(new int[] {106}, ids(((ListView) time.findViewById(R.id.sales_list)).getAdapter()));
		assertEquals("1", time.cartNumText.getText().toString());
		assertEquals("2.50", time.totalPriceText.getText().toString());
	}

	/** The home's area tile lists the goods of its class (休闲零食) with their prices and opens one. */
	@Test
	public void areaTileListsGoodsOfItsClass() throws Exception {
		AppDriver.startServer();
		Activity main = AppDriver.loginToMain();
		((ViewGroup) main.findViewById(R.id.area)).getChildAt(0).findViewById(R.id.tag1).performClick();
		ListView list = (ListView) AppDriver.next(ZhuanquDetailActivity.class).findViewById(R.id.zhuanqu_goods_lv);
		assertEquals(3, list.getAdapter().getCount());
		// Rows here are plain strings of name, weight and price; the price has no trailing zero,
		// unlike the cart bars.
		assertEquals("原味薯片 70g  ￥5.5", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertEquals(101, AppDriver.next(GoodsDetailActivity.class).goodsBean.goodsId);
	}

	/** The goods' own site (101's link) opens in the in-app web view. */
	@Test
	public void detailOpensGoodsSiteInWebView() throws Exception {
		GoodsDetailActivity d = openDetail();
		d.findViewById(R.id.pay_online).performClick();
		WebViewActivity web = AppDriver.next(WebViewActivity.class);
		// The first child of the content view is the WebView whose last loaded URL is checked.
		android.webkit.WebView view = (android.webkit.WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// The URL is goods 101's own link from the server data.
		assertEquals("http://localhost/chips", shadowOf(view).getLastLoadedUrl());
	}

	/** Goods without a class under 未分类; a class's goods by sales, by price up, back by sales; a dragged row moves; a pull reloads. */
	@Test
	public void classTabUnclassifiedSortDragRefresh() throws Exception {
		AppDriver.startServer();
		AppDriver.loginToMain().findViewById(R.id.rl_type_tag).performClick();
		AppDriver.settle();
		MainTypeFragment type = MainTypeFragment.instance;
		((TreeNode) type.classViews.get(type.classViews.size() - 2)).getView().performClick(); // 未分类
		AppDriver.settle();
		// Only 113 has no class, so it is the only row under 未分类.
		assertArrayEquals(new int[] {113}, ids(type.goodsAdapter));
		((TreeNode) type.classViews.get(2)).getView().performClick(); // 休闲零食: 102 has sales
		AppDriver.settle();
		assertArrayEquals(new int[] {102, 101, 103}, ids(type.goodsAdapter));
		type.getView().findViewById(R.id.sort_way).performClick();
		// One sort click orders by price, lowest first: 101, 103, 102.
		assertArrayEquals(new int[] {101, 103, 102}, ids(type.goodsAdapter));
		// sort_normal returns to the sales order, with 102 first because it has sales.
		type.getView().findViewById(R.id.sort_normal).performClick();
		assertArrayEquals(new int[] {102, 101, 103}, ids(type.goodsAdapter));
		// Dropping row 0 at position 2 moves 102 to the end and shifts the others up.
		type.getGoodsListView().drop(0, 2);
		assertArrayEquals(new int[] {101, 103, 102}, ids(type.goodsAdapter));
		type.swipeRefresh.setRefreshing(true); // as a pull does
		// onRefresh reloads from the server, so the dragged order is lost and the sales order
		// comes back.
		type.onRefresh();
		AppDriver.settle();
		// The refresh spinner must be turned off once the reload finishes.
		assertFalse(type.swipeRefresh.isRefreshing());
		assertArrayEquals(new int[] {102, 101, 103}, ids(type.goodsAdapter));
	}

	/** The promotions title opens the tab menu: 抢购商品 lists the limited sale, 限时特价 both sales. */
	@Test
	public void promotionsTabsSwitch() throws Exception {
		AppDriver.startServer();
		AppDriver.loginToMain().findViewById(R.id.rl_sales_tag).performClick();
		AppDriver.settle();
		MainSalesFragment sales = MainSalesFragment.instance;
		sales.getView().findViewById(R.id.title).performClick();
		// The title's tab menu is a popup window, taken as the latest one the application shadow
		// saw.
		ViewGroup items = (ViewGroup) shadowOf(sales.getActivity().getApplication()).getLatestPopupWindow().getContentView();
		// The third item shows only the limited sale, 106, in both the list and the grid.
		items.getChildAt(2).performClick();
		assertArrayEquals(new int[] {106}, ids(sales.listAdapter));
		assertEquals(1, sales.gridAdapter.getCount());
		items.getChildAt(1).performClick();
		assertArrayEquals(new int[] {101, 106}, ids(sales.listAdapter));
		// The second item brings back both sales and sets the title to its tab's name.
		assertEquals("促销商品(特价)", ((TextView) sales.getView().findViewById(R.id.title_text)).getText().toString());
	}

	/** Goods added in the hot list show in the main screen's cart badge once back there. */
	@Test
	public void hotListAddShowsInMainBadge() throws Exception {
		AppDriver.startServer();
		MainActivity main = (MainActivity) AppDriver.loginToMain();
		main.findViewById(R.id.mhot_rl).performClick();
		SalesHotActivity hot = AppDriver.next(SalesHotActivity.class);
		AppDriver.settle();
		ListView list = (ListView) hot.findViewById(R.id.sales_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.add_to_shop).performClick();
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// Closing the hot list resumes the main screen, which must reread the cart for its badge.
		hot.finish();
		assertEquals("1", main.shopNumView.getText().toString());
		// The badge is made visible once the cart holds goods.
		assertEquals(android.view.View.VISIBLE, main.shopNumView.getVisibility());
	}
}
