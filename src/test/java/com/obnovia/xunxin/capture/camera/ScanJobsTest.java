/*
 * Exercises each way the scanner can end after a scan, starting every test from a real app start
 * and login through AppDriver. open taps the visible scan button and sets up the camera, see feeds
 * one encoded frame and settles the app, and confirm accepts the dialog the scanner raises. After
 * that the tests read the next activity started or the scanner's own result. A frame is built
 * fresh for every call, so each test picks the code and format the camera sees.
 */
package com.obnovia.xunxin.capture.camera;

import static com.obnovia.xunxin.AppDriver.loginToMain;
import static com.obnovia.xunxin.AppDriver.next;
import static com.obnovia.xunxin.AppDriver.settle;
import static com.obnovia.xunxin.AppDriver.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.shop.activity.ChatDetailActivity;
import com.obnovia.xunxin.cnt.shop.activity.GoodsDetailActivity;
import com.obnovia.xunxin.cnt.shop.activity.GoodsScanDetailActivity;
import com.obnovia.xunxin.cnt.shop.activity.MainActivity;
import com.obnovia.xunxin.cnt.shop.activity.WebViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The scanner's jobs, each from the app's start: the user taps a scan button and the camera sees one code. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {
	/**
	 * The store code and two EAN-13 numbers the tests scan; what each resolves to is set by the
	 * test server's data, as the trailing comments note.
	 */
	static final String STORE_2 = "http://qr.shop.example/scan.php?type=store&id=2";
	static final String CHIPS = "6900000001011"; // held by store 1
	static final String BATTERY = "6900000009994"; // in the barcode library only

	/** A 640x480 NV21 preview frame (the shadow camera's preview size) holding text in the given format. */
	static byte[] frame(String text, BarcodeFormat format) throws Exception {
		int w = 640, h = 480;
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// The writer is asked for 400x300, and the loops below go by the matrix's own size; for an
		// EAN-13 code each column of bars fills all the rows.
		BitMatrix m = new MultiFormatWriter().encode(text, format, 400, 300);
		for (int y = 0; y < m.getHeight(); y++)
			for (int x = 0; x < m.getWidth(); x++)
				if (m.get(x, y))
					frame[(90 + y) * w + 120 + x] = 0;
		return frame;
	}

	/** Taps the shown view with this id on the screen (a scan button) and returns the scanner it opens. */
	public static CaptureActivity open(Activity screen, int id) throws Exception {
		// Silent mode skips the beep, whose player the host cannot load from a file descriptor.
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// findViewById would return the first match, which may sit in a hidden tab, so shown looks
		// for the one the user can see; a missing or hidden button gives null and a
		// NullPointerException here.
		shown(screen.getWindow().getDecorView(), id).performClick();
		// Takes the scanner the tap started, as an activity of this class.
		CaptureActivity capture = next(CaptureActivity.class);
		// The surface callback is run by hand to set up the camera that see later reaches through
		// CameraManager.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		return capture;
	}

	/**
	 * Depth-first search that checks a view before its children and returns the first view with
	 * this id whose isShown is true; null when none matches.
	 */
	static View shown(View v, int id) {
		if (v.getId() == id && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The camera sees one frame; waits until the scanner has handled what it decoded. */
	public static void see(CaptureActivity capture, String text, BarcodeFormat format) throws Exception {
		// The frame goes straight to the preview callback of the camera the scanner opened; settle
		// then lets the decode result reach the main thread.
		shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(frame(text, format));
		settle();
	}

	static void confirm() throws Exception {
		// Only the latest dialog is touched, so this must follow the step that raised the confirm
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		settle();
	}

	/** The goods whose detail page the scanner opened. */
	static int openedGoods() throws Exception {
		// Reads the goods id from the serialized GoodsBean that the scanner put in the detail
		// page's intent under goodsBean.
		return ((GoodsBean) next(GoodsDetailActivity.class).getIntent().getSerializableExtra("goodsBean")).goodsId;
	}

	static CaptureActivity scanFromHome(String text, BarcodeFormat format) throws Exception {
		// Every home-screen scan starts with a fresh login and taps the scan button on the main
		// screen.
		CaptureActivity capture = open(loginToMain(), R.id.right_btn_saosao);
		see(capture, text, format);
		return capture;
	}

	@Test
	public void storeCodeJoinsAndEntersTheStore() throws Exception {
		// Login's reply for buyer1 (isone 1) sets one-store mode, in which the scanner refuses store
		// codes; the counter lives only in that process, so the buyer reopens the app (a new process).
		loginToMain();
		XunXinApplication.counter = 0;
		see(open(startApp(), R.id.right_btn_saosao), STORE_2, BarcodeFormat.QR_CODE);
		// confirm accepts the dialog about the store code; the asserts then expect a new
		// MainActivity for store 2 and the setting that records 2 as the last store.
		confirm();
		MainActivity main = next(MainActivity.class);
		assertEquals("2", main.getStoreId());
		assertEquals("2", AppSettings.getInstance().getLastStoreId());
	}

	@Test
	public void goodsCodeOfThisStoreOpensItsDetailPage() throws Exception {
		scanFromHome(CHIPS, BarcodeFormat.EAN_13);
		confirm();
		// 101 is the goods id the server data gives the chips code in store 1.
		assertEquals(101, openedGoods());
	}

	@Test
	public void libraryBarcodeOpensScanDetailAndSendsToMerchant() throws Exception {
		// A barcode known only to the library opens GoodsScanDetailActivity with no confirm
		// dialog; sending to the merchant then starts a chat, whose jid the assert checks.
		scanFromHome(BATTERY, BarcodeFormat.EAN_13);
		GoodsScanDetailActivity detail = next(GoodsScanDetailActivity.class);
		detail.findViewById(R.id.send_to_biz).performClick();
		settle();
		assertEquals("seller1@im.example", next(ChatDetailActivity.class).getIntent().getStringExtra("jid"));
	}

	@Test
	public void codeFoundNowhereRetriesOrGoesToCopy() throws Exception {
		CaptureActivity capture = scanFromHome("6900000000007", BarcodeFormat.EAN_13);
		confirm(); // "not found" dialog: decoding starts again
		// After the retry, a QR text that is neither a web address nor a known code goes to
		// ClickCopyActivity, whose copy button puts the text on the clipboard.
		see(capture, "no-such-code", BarcodeFormat.QR_CODE);
		ClickCopyActivity copy = next(ClickCopyActivity.class);
		copy.findViewById(R.id.copy).performClick();
		ClipboardManager clip = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("no-such-code", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void codeEnteredByHandIsHandled() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.rl_type_tag).performClick(); // the type tab's scan button this time
		settle();
		// open picks right_btn_saosao by visibility, so with the type tab shown it taps that tab's
		// button rather than the home one.
		CaptureActivity capture = open(main, R.id.right_btn_saosao);
		capture.findViewById(R.id.btn_shoushu).performClick();
		ManuallyEnterActivity enter = next(ManuallyEnterActivity.class);
		((EditText) enter.findViewById(R.id.code_string)).setText(CHIPS);
		enter.findViewById(R.id.is_ok).performClick();
		// The entered code comes back through the result, which the test forwards from the entry
		// screen to the scanner; it then takes the same confirm path as a camera scan.
		shadowOf(capture).receiveResult(enter.getIntent(), shadowOf(enter).getResultCode(), shadowOf(enter).getResultIntent());
		confirm();
		assertEquals(101, openedGoods());
	}

	@Test
	public void torchButtonSwitchesTheFlash() throws Exception {
		CaptureActivity capture = open(loginToMain(), R.id.right_btn_saosao);
		// Each tap flips the flash mode in the camera's parameters: torch after the first tap, off
		// after the second.
		capture.findViewById(R.id.kaideng_ll).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.get().getCamera().getParameters().getFlashMode());
		capture.findViewById(R.id.kaideng_ll).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraManager.get().getCamera().getParameters().getFlashMode());
	}

	@Test
	public void otherWebAddressOpensTheWebView() throws Exception {
		// A web address that matches no shop pattern opens in WebViewActivity, with the full text
		// passed as weburl.
		scanFromHome("http://www.example.org/page", BarcodeFormat.QR_CODE);
		assertEquals("http://www.example.org/page", next(WebViewActivity.class).getIntent().getStringExtra("weburl"));
	}

	@Test
	public void cartScanHandsTheGoodsBack() throws Exception {
		Activity main = loginToMain();
		// The tab behind rl_map_tag puts the scanner in a mode that hands the goods back as its
		// result instead of opening a page.
		main.findViewById(R.id.rl_map_tag).performClick();
		settle();
		CaptureActivity capture = open(main, R.id.right_btn_saosao);
		see(capture, CHIPS, BarcodeFormat.EAN_13);
		// The result carries the goods id, 101, not the scanned barcode.
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("101", shadowOf(capture).getResultIntent().getStringExtra("result"));
		// The result is forwarded to the main screen by hand and settle lets it add the goods; the
		// cart must then hold exactly one of them, looked up by store 1 and the barcode.
		shadowOf(main).receiveResult(capture.getIntent(), Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		settle();
		GoodsBean chips = GoodsDao.getInstance().findGoodsByCode("1", CHIPS);
		assertEquals(1, CartManager.getInstance().getCount(chips));
	}
}
