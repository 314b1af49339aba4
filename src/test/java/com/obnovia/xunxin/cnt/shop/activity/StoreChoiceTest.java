/*
 * Robolectric tests of choosing a store and of the main screen's home, tabs and side menu, each
 * starting from loginToMain and following clicks with next and settle. Some tests change server
 * state behind the app with post, such as a sign-in or a store membership, and then check that the
 * app shows it after a refresh. The store-switch tests check the new MainActivity's store id and
 * the id saved in StoreStorage. The helpers below find the home fragment, open the store list,
 * read an ImageView's drawable resource and measure distances from LocationClient's fixed
 * position.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;

import com.obnovia.xunxin.cnt.qpyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Store choice and main screen jobs, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreChoiceTest {

	/** The first location fix asks for my and nearby stores; a nearby row opens its page. */
	@Test
	public void storeListFillsOnFixAndOpensNearbyStore() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		main.findViewById(R.id.goto_store_ll).performClick();
		AroundStoreListActivity list = next(AroundStoreListActivity.class);
		settle();
		// The list's location fix has already led to both requests: the current store is the only
		// one of my stores.
		assertEquals(1, list.myStoreList.size());
		assertTrue(list.nearStoreList.size() > 0);
		for (com.obnovia.lib.xxcnt.qpyc.bean.Member s : list.nearStoreList) { // within 3% of the great-circle distance from the fix
			double metres = greatCircle(s.latitude, s.longitude);
			assertEquals(metres, s.distance, 0.03 * metres);
		}
		ListView near = (ListView) list.findViewById(R.id.store_listtwo);
		near.performItemClick(null, 0, 0);
		StoreActivity page = next(StoreActivity.class);
		settle();
		// The opened page must show the name of the first nearby store.
		assertEquals(list.nearStoreList.get(0).storeName, ((TextView) page.findViewById(R.id.store_name_tv)).getText().toString());
	}

	/** Metres from the stand-in's location fix to the given point on the earth's mean radius. */
	private static double greatCircle(double latitude, double longitude) {
		// Spherical law of cosines on a 6371000 m sphere. For a point 0.01 degree due north of the
		// fix, dl is 0 and the result is 6371000 × 0.01 × π/180, about 1112 m, so the store's
		// distance must lie within about 33 m of it.
		double p1 = Math.toRadians(com.baidu.location.LocationClient.fixLatitude), p2 = Math.toRadians(latitude);
		double dl = Math.toRadians(longitude - com.baidu.location.LocationClient.fixLongitude);
		return 6371000 * Math.acos(Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl));
	}

	/** The tab bar shows each tab's fragment. */
	@Test
	public void tabsSwitchFragments() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		main.findViewById(R.id.rl_sales_tag).performClick();
		// The sales tab shows its fragment and hides the store fragment; the fragments are found
		// by their class-name tags.
		assertTrue(main.fragmentManager.findFragmentByTag(MainSalesFragment.class.getName()).isVisible());
		assertFalse(main.fragmentManager.findFragmentByTag(MainStoreFragment.class.getName()).isVisible());
	}

	/**
	 * The home fragment, found by the tag that MainActivity gives it: its class name.
	 */
	private static MainStoreFragment home(MainActivity main) {
		return (MainStoreFragment) main.fragmentManager.findFragmentByTag(MainStoreFragment.class.getName());
	}

	/**
	 * Opens the store list from the main screen and settles, so that the location fix and the
	 * store requests have filled both lists.
	 */
	private static AroundStoreListActivity openStoreList(MainActivity main) throws Exception {
		main.findViewById(R.id.goto_store_ll).performClick();
		AroundStoreListActivity list = next(AroundStoreListActivity.class);
		settle();
		return list;
	}

	/**
	 * The resource id that the ImageView's drawable was made from, read through its Robolectric
	 * shadow, so that signed and unsigned icons can be told apart.
	 */
	private static int drawableOf(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The store home shows the synced banner, hot/sale goods, area tiles and the unsigned sign button; tiles open their screens. */
	@Test
	public void storeHomeShowsSectionsAndTilesOpenGoods() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		MainStoreFragment home = home(main);
		assertEquals(1, home.adList.size());
		assertEquals("原味薯片 70g", ((TextView) main.findViewById(R.id.hot_name1)).getText().toString());
		assertEquals("原味薯片 70g", ((TextView) main.findViewById(R.id.sale_name1)).getText().toString());
		assertEquals(2, ((LinearLayout) main.findViewById(R.id.area)).getChildCount());
		assertEquals(R.drawable.store_sign, drawableOf(main, R.id.store_sign));
		main.findViewById(R.id.sale_rl1).performClick();
		Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		// The sale tile passes the whole goods bean, and the first sale item in the server's data
		// is goods 101.
		assertEquals(101, ((com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean) goods.getSerializableExtra("goodsBean")).goodsId);
		TextView areaTag = (TextView) ((LinearLayout) main.findViewById(R.id.area)).getChildAt(0).findViewById(R.id.tag1);
		assertEquals("休闲零食", areaTag.getText().toString());
		areaTag.performClick();
		// The first area tag opens the zone screen for the category id "2" from the server's data.
		assertEquals("2", next(ZhuanquDetailActivity.class).getIntent().getStringExtra("gc_id"));
	}

	/** A pull down on the home asks the server again: a sign-in made elsewhere turns the sign button to signed. */
	@Test
	public void pullToRefreshShowsSignState() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		// Signs member 1 in at store 1 directly on the server, so the home still shows the
		// unsigned button until it asks again.
		post("act=sign&op=add_sign", "member_id=1&store_id=1&sign={\"sign_type\":1}");
		pull(main.findViewById(R.id.swipe_container));
		settle();
		assertEquals(R.drawable.store_sign_over, drawableOf(main, R.id.store_sign));
		// The refresh indicator must be cleared once the reply has been handled.
		assertFalse(home(main).refreshLayout.isRefreshing());
	}

	/** The home's entries open notices, credits store, shake, favourites, service and sign-in. */
	@Test
	public void storeHomeEntriesOpenTheirScreens() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		// The ids and screens arrays are paired by index. Each screen that opens is finished, so
		// every click starts again from the main screen.
		int[] ids = {R.id.item_rl1, R.id.item_rl2, R.id.item_rl3, R.id.item_rl4, R.id.item_rl5, R.id.store_sign};
		@SuppressWarnings("rawtypes") Class[] screens = {StoreNoticeActivity.class, CreditstoreActivity.class, StoreSharkActivity.class,
				GoodsCollectActivity.class, StoreServiceActivity.class, SignActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			((Activity) next(screens[i])).finish();
		}
	}

	/** The store's QR code is drawn, saved, and shared as an image on tap. */
	@Test
	public void storeQrCodeIsSavedAndShared() throws Exception {
		// Must be set before login, because the home saves the QR code to external storage while
		// it loads.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone with an SD card
		MainActivity main = (MainActivity) loginToMain();
		ImageView code = (ImageView) main.findViewById(R.id.store_code);
		// The ImageView's tag holds the path of the saved QR picture.
		assertTrue(new File((String) code.getTag()).isFile());
		code.performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpg", share.getType());
		// The shared text names the store owner saved in StoreStorage.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(StoreStorage.getInstance().getStoreOwner()));
	}

	/** Every side-menu entry opens its screen; exit returns to login. */
	@Test
	public void sideMenuEntriesOpenTheirScreens() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		// Pairs with screens by index: the head image and the about-me entry both open
		// LookMemberActivity, and exit, the last entry, opens LoginActivity and finishes the main
		// screen.
		int[] ids = {R.id.residemenu_title_headiv, R.id.residemenu_creditnumll, R.id.residemenu_presentnumll,
				R.id.residemenu_ordernumll, R.id.residemenu_qiandao_ll, R.id.residemenu_intro_aboutmell,
				R.id.residemenu_intro_collectll, R.id.residemenu_intro_passwordll, R.id.residemenu_intro_mibaoll,
				R.id.residemenu_intro_saddressll, R.id.residemenu_intro_servicell, R.id.store_set_ll, R.id.exit};
		@SuppressWarnings("rawtypes") Class[] screens = {LookMemberActivity.class, MemberCreditsDetailActivity.class, MyPresentActivity.class,
				MemberOrderActivity.class, SignActivity.class, LookMemberActivity.class, GoodsCollectActivity.class,
				PersonEditorpassActivity.class, PersonComfirmMibaoActivity.class, PersonAdressActivity.class,
				StoreAboutOurActivity.class, SettingActivity.class, LoginActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			((Activity) next(screens[i])).finish();
		}
		assertTrue(main.isFinishing());
	}

	/** An older build's start asks the update endpoint; the forced-update dialog downloads the server's apk. */
	@Test
	public void updateCheckOffersNewVersionAndDownloads() throws Exception {
		ReflectionHelpers.setStaticField(MainActivity.class, "launchStatsSent", false); // a new process
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// versionName 0.8 makes this start one that the server answers with a forced update.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "0.8";
		MainActivity main = (MainActivity) loginToMain();
		settle();
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.store_update_tv).getVisibility());
		// Confirming the update dialog must queue exactly one download, for the apk path on this
		// server.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		DownloadManager dm = (DownloadManager) main.getSystemService(Activity.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals(server.url + "/files/xunxincnt.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
	}

	/** The store number typed in the add dialog joins that store; confirming opens its main screen. */
	@Test
	public void joinStoreByNumber() throws Exception {
		AroundStoreListActivity list = openStoreList((MainActivity) loginToMain());
		list.findViewById(R.id.xunxin_hao_rl).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.xunxin_num_et)).setText("2");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		assertEquals("2", next(MainActivity.class).getStoreId());
		assertEquals(2, StoreStorage.getInstance().getStoreId());
		// The store list finishes once the new main screen for store 2 is started.
		assertTrue(list.isFinishing());
	}

	/** A row of my stores other than the current one reopens the main screen for it. */
	@Test
	public void switchToAnotherOfMyStores() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		// After this post the store list fetched next has two of my stores.
		post("act=members&op=add_storemember", "member_id=1&store_id=3"); // joined on another device
		AroundStoreListActivity list = openStoreList(main);
		assertEquals(2, list.myStoreList.size());
		// The order of myStoreList is not fixed, so the row of store 3 is picked: 0 if it comes
		// first, else 1.
		int row = list.myStoreList.get(0).storeId == 3 ? 0 : 1;
		((ListView) list.findViewById(R.id.store_list)).performItemClick(null, row, 0);
		// Switching finishes the old main screen and starts a new one for store 3.
		assertTrue(main.isFinishing());
		assertEquals("3", next(MainActivity.class).getStoreId());
		assertEquals(3, StoreStorage.getInstance().getStoreId());
	}

	/** A store found by its seller's account on the search screen is joined and entered. */
	@Test
	public void searchStoreJoinsAndEntersIt() throws Exception {
		AroundStoreListActivity list = openStoreList((MainActivity) loginToMain());
		list.findViewById(R.id.add_mapaddress_rl).performClick();
		SearchStoreActivity search = next(SearchStoreActivity.class);
		((EditText) search.findViewById(R.id.search_store_et)).setText("seller3");
		// Searching for seller3 finishes the search screen with a result.
		search.findViewById(R.id.search_store_bt).performClick();
		assertTrue(search.isFinishing());
		// The finished search's result is handed to the list by hand through receiveResult, in the
		// way the list's onActivityResult would get it.
		shadowOf(list).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		assertEquals("3", next(MainActivity.class).getStoreId());
		assertEquals(3, StoreStorage.getInstance().getStoreId());
	}

	/** The channel's store row, not yet joined, joins it and opens its main screen. */
	@Test
	public void channelStoreRowJoinsAndEntersIt() throws Exception {
		AroundStoreListActivity list = openStoreList((MainActivity) loginToMain());
		int channelStore = list.mainStore.storeId;
		// The channel's store must differ from store 1, which is already joined, so that clicking
		// the row has to join it first.
		assertNotEquals(1, channelStore);
		list.findViewById(R.id.main_store_ll).performClick();
		settle();
		assertEquals(String.valueOf(channelStore), next(MainActivity.class).getStoreId());
		assertEquals(channelStore, StoreStorage.getInstance().getStoreId());
		assertEquals(1, openStoreList((MainActivity) top).selectedGroup); // joined: the row is now one of my stores
	}

	/** The empty row hides the nearby list, and it stays hidden when the lists redraw. */
	@Test
	public void hideNearbyList() throws Exception {
		AroundStoreListActivity list = openStoreList((MainActivity) loginToMain());
		list.findViewById(R.id.storelist_empty_rl).performClick();
		// refreshUi redraws the lists, and both the nearby list and its header must stay hidden
		// afterwards.
		list.refreshUi();
		assertEquals(android.view.View.GONE, list.findViewById(R.id.store_listtwo).getVisibility());
		assertEquals(android.view.View.GONE, list.findViewById(R.id.nearstore_rl).getVisibility());
	}

	/** Tapping a nearby store's marker on the map joins that store and enters it. */
	@Test
	public void pickStoreOnMap() throws Exception {
		AroundStoreListActivity list = openStoreList((MainActivity) loginToMain());
		((android.view.ViewGroup) list.findViewById(R.id.title_right)).getChildAt(0).performClick();
		AroundStoreMapActivity map = next(AroundStoreMapActivity.class);
		com.obnovia.lib.xxcnt.qpyc.bean.Member store = list.nearStoreList.get(0);
		com.baidu.mapapi.map.MapView view = (com.baidu.mapapi.map.MapView) map.findViewById(R.id.store_bmapView);
		com.baidu.mapapi.map.MapStatus at = view.getMap().getMapStatus();
		// Degrees per pixel for a 256-pixel world that doubles at each zoom step. At zoom 15 this
		// is 360 / (256 × 32768), about 4.29e-5 degrees.
		double perPixel = 360 / (256 * Math.pow(2, at.zoom));
		// The point is measured from the view's centre, which is the map's target. With the scale
		// above, a store 0.001 degree east lies about 23 px to the right. The same scale is used
		// for latitude.
		float x = view.getWidth() / 2f + (float) ((store.longitude - at.target.longitude) / perPixel);
		// Screen y grows downward, so a store north of the target has a smaller y.
		float y = view.getHeight() / 2f + (float) ((at.target.latitude - store.latitude) / perPixel);
		// The tap is sent as a lone ACTION_UP at the marker's point.
		view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
		assertTrue(map.isFinishing());
		shadowOf(list).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		assertEquals(String.valueOf(store.storeId), next(MainActivity.class).getStoreId());
	}
}
