package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.loginToMain;
import static com.obnovia.xunxin.AppDriver.next;
import static com.obnovia.xunxin.AppDriver.server;
import static com.obnovia.xunxin.AppDriver.settle;
import static com.obnovia.xunxin.AppDriver.startApp;
import static com.obnovia.xunxin.AppDriver.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.lib.xxcnt.qpyc.dao.ExchangeDao;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.stub.server.ShopServer;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

	/** The store's notices are listed; a voice notice plays the file fetched from the server, a text notice opens its page with its date. */
	@Test
	public void storeNotices() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl1).performClick();
		StoreNoticeActivity a = next(StoreNoticeActivity.class);
		assertEquals(2, a.noticeAdapter.getCount());
		ListView list = (ListView) a.findViewById(R.id.notice_list);
		int voice = ((Notice) a.noticeList.get(0)).type == 0 ? 0 : 1;
		String path = a.voiceFileDir + "welcome.wav.temp";
		assertTrue(new File(path).length() > 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		list.performItemClick(null, voice + 1, 0);
		assertTrue(a.mediaPlayer.isPlaying());
		list.performItemClick(null, 2 - voice, 0);
		NoticeLooknoticeActivity page = next(NoticeLooknoticeActivity.class);
		assertEquals("营业时间", ((TextView) page.findViewById(R.id.notice_lookinfo_tv)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.notice_lookcreatetime_tv)).getText().toString().startsWith("2024-01-02 "));
	}

	/** A shake (from the accelerometer) draws a prize on the server; the prize is stored and one shake fewer is left. */
	@Test
	public void shakeWinsAPrize() throws Exception {
		Activity main = loginToMain();
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accel);
		ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Field f = ShopServer.class.getDeclaredField("random");
		f.setAccessible(true);
		f.set(server, new Random() { public int nextInt(int n) { return 0; } }); // this shake wins
		main.findViewById(R.id.item_rl3).performClick();
		StoreSharkActivity a = next(StoreSharkActivity.class);
		assertEquals("您今日还可摇奖 3 次", a.restText.getText().toString());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] { 0, 0, 25 }).build());
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		settle();
		assertEquals("您今日还可摇奖 2 次", a.restText.getText().toString());
		assertEquals(1, ExchangeDao.getInstance().listExchanges("1").size());
		assertEquals(View.VISIBLE, a.prizeOneLayout.getVisibility());
	}

	/** The credits history lists buyer1's 200 welcome credits; its title menu offers the filters. */
	@Test
	public void creditsHistory() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.residemenu_creditnumll).performClick();
		MemberCreditsDetailActivity a = next(MemberCreditsDetailActivity.class);
		assertEquals(1, a.creditsAdapter.getCount());
		assertEquals(200, ((CreditItem) a.creditsAdapter.getItem(0)).score);
		((ViewGroup) a.findViewById(R.id.title_right)).getChildAt(0).performClick();
		PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
		assertEquals("积分扣除", ShadowToast.getTextOfLatestToast());
		assertTrue(!menu.isShowing());
	}

	/** A prize exchanged in the credits store is listed under my prizes; its store button shows the store's address. */
	@Test
	public void myPrizes() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl2).performClick();
		CreditstoreActivity store = next(CreditstoreActivity.class);
		((ListView) store.findViewById(R.id.listview1)).performItemClick(null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		next(MyPresentActivity.class);
		main.findViewById(R.id.residemenu_presentnumll).performClick();
		MyPresentActivity a = next(MyPresentActivity.class);
		assertEquals(1, a.presentAdapter.getCount());
		ListView list = (ListView) a.findViewById(R.id.mlistview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.store_info).performClick();
		settle();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("商家地址：杭州市西湖区北山街12号\n商家电话：0571-87000001", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
	}

	/** The About screen shows the version, asks the server for an update (none) and shares the app's message. */
	@Test
	public void aboutUpdateShare() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.residemenu_intro_servicell).performClick();
		StoreAboutOurActivity a = next(StoreAboutOurActivity.class);
		assertEquals("V1.0版", ((TextView) a.findViewById(R.id.our_version_tv)).getText().toString());
		a.findViewById(R.id.gengxin_ll).performClick();
		settle();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.fenxiang_ll).performClick();
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(String.format(a.getString(R.string.share_cntmsg), "http://share.example"), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** A build between the server's minimum and current versions may cancel the update offered; one below the minimum has to update. */
	@Test
	public void updateCheckOffersOptionalOrForcedUpdate() throws Exception {
		PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		app.versionName = "0.9";
		ReflectionHelpers.setStaticField(MainActivity.class, "launchStatsSent", false); // a new process
		loginToMain();
		settle();
		Dialog optional = ShadowDialog.getLatestDialog();
		optional.findViewById(R.id.confirm_negative).performClick();
		assertFalse(optional.isShowing());
		app.versionName = "0.8";
		ReflectionHelpers.setStaticField(MainActivity.class, "launchStatsSent", false);
		startApp();
		settle();
		Dialog forced = ShadowDialog.getLatestDialog();
		assertTrue(forced.isShowing());
		assertEquals(View.GONE, forced.findViewById(R.id.confirm_negative).getVisibility());
		assertFalse(shadowOf(forced).isCancelable());
	}

	/** The service hub shows the store's address and phone; confirming the call dials the store. */
	@Test
	public void storeServiceHubCallsTheStore() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl5).performClick();
		StoreServiceActivity a = next(StoreServiceActivity.class);
		assertEquals("杭州市西湖区北山街12号", ((TextView) a.findViewById(R.id.service_address_tv2)).getText().toString());
		a.findViewById(R.id.store_service_tel).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-87000001", call.getDataString());
	}

	/** The login password unlocks the security phone screen; the new phone is accepted by the server. */
	@Test
	public void changesSecurityPhone() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.residemenu_intro_mibaoll).performClick();
		PersonComfirmMibaoActivity confirm = next(PersonComfirmMibaoActivity.class);
		((EditText) confirm.findViewById(R.id.passforget_tel)).setText("123456");
		confirm.findViewById(R.id.next).performClick();
		PersonNewMibaoActivity a = next(PersonNewMibaoActivity.class);
		((EditText) a.findViewById(R.id.passforget_tel)).setText("13912345678");
		a.findViewById(R.id.next).performClick();
		settle();
		assertEquals("恭喜您修改密保成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	/** The settings screen switches vibration and sound notices. */
	@Test
	public void notificationSettings() throws Exception {
		Activity main = loginToMain();
		boolean vibrate = AppSettings.getInstance().isVibraNotify(), sound = AppSettings.getInstance().isNotifySound();
		main.findViewById(R.id.store_set_ll).performClick();
		SettingActivity a = next(SettingActivity.class);
		a.vibrateView.performClick();
		a.soundView.performClick();
		assertEquals(!vibrate, AppSettings.getInstance().isVibraNotify());
		assertEquals(!sound, AppSettings.getInstance().isNotifySound());
	}

	/** "more" among the chat's attachments lists the installed apps; a tap launches the one chosen. */
	@Test
	public void moreApps() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		PackageInfo p = new PackageInfo();
		p.packageName = "org.example.notes";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		shadowOf(main.getPackageManager()).installPackage(p);
		ComponentName c = new ComponentName(p.packageName, "org.example.notes.Main");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(c);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(c, launcher);
		main.findViewById(R.id.rl_chat_tag).performClick();
		settle();
		((ListView) main.fragmentManager.findFragmentByTag(MainChatFragment.class.getName()).getView()
				.findViewById(R.id.lv_message)).performItemClick(null, 1, 1);
		ChatDetailActivity chat = next(ChatDetailActivity.class);
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		settle();
		((GridView) chat.findViewById(R.id.attachment_gridview)).performItemClick(null, 7, 7);
		MorePackageActivity a = next(MorePackageActivity.class);
		assertEquals(1, a.appAdapter.getCount());
		a.appList.performItemClick(null, 0, 0);
		assertEquals(c, shadowOf(a).getNextStartedActivity().getComponent());
	}

	/** The service hub's address row opens the map with the store's marker at its coordinates. */
	@Test
	public void storeMap() throws Exception {
		storeMarkerShown();
	}

	/** A store picture that fails to load still leaves the store's marker, with the fail picture, on the map. */
	@Test
	public void storeMapWhenPictureFails() throws Exception {
		startServer().put("stores", "store_id", new org.json.JSONObject().put("store_id", 1).put("store_label", server.url + "/files/none.png"));
		storeMarkerShown();
	}

	/** Opens the store map from the service hub; its one marker stands at the store's coordinates. */
	private static void storeMarkerShown() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl5).performClick();
		next(StoreServiceActivity.class).findViewById(R.id.store_service_address).performClick();
		StoreMapActivity map = next(StoreMapActivity.class);
		Field overlays = BaiduMap.class.getDeclaredField("overlays"), position = Marker.class.getDeclaredField("position");
		overlays.setAccessible(true);
		position.setAccessible(true);
		java.util.List<?> markers = (java.util.List<?>) overlays.get(map.baiduMap); // the stand-in map keeps its markers to itself
		for (int i = 0; i < 50 && markers.isEmpty(); i++) { // the picture loads on the image loader's threads
			settle();
			Thread.sleep(100);
		}
		LatLng at = (LatLng) position.get(markers.get(0));
		assertEquals(30.259, at.latitude, 1e-6);
		assertEquals(120.1552, at.longitude, 1e-6);
	}

	/** From the About screen the intro plays to its end; a tap then opens the guide pages. */
	@Test
	public void introAnimation() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.residemenu_intro_servicell).performClick();
		next(StoreAboutOurActivity.class).findViewById(R.id.huanying_ll).performClick();
		GuideActivity a = next(GuideActivity.class);
		ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(500, 0));
		a.comeOnButton.performClick();
		for (int i = 0; i < 40; i++)
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		a.welcomeImage.performClick();
		next(GuidePageActivity.class);
		assertTrue(a.isFinishing());
	}

	/** The store profile shows the store's hours and description and saves its QR code as a picture. */
	@Test
	public void storeProfile() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl5).performClick();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone with its storage in
		next(StoreServiceActivity.class).findViewById(R.id.about_store_info_ll).performClick();
		StoreXunxinLookInfoActivity a = next(StoreXunxinLookInfoActivity.class);
		assertEquals("07:00-23:00", ((TextView) a.findViewById(R.id.time_yingye_tv)).getText().toString());
		assertEquals("社区便利店，半小时送达", ((TextView) a.findViewById(R.id.xunxin_content_tv)).getText().toString());
		assertTrue(new File(a.qrImagePath).length() > 0);
	}

	/** Without storage for the QR picture the store profile still opens, and a tap on the QR code shares text. */
	@Test
	public void storeProfileWithoutStorage() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl5).performClick();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
		next(StoreServiceActivity.class).findViewById(R.id.about_store_info_ll).performClick();
		StoreXunxinLookInfoActivity a = next(StoreXunxinLookInfoActivity.class);
		a.findViewById(R.id.store_qrcode).performClick();
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
	}
}
