/*
 * Runs the entry and account screens end to end through AppDriver's statics: startApp, login and
 * loginToMain bring the app up, post changes the server's data before a test, and next and follow
 * take the activity a step started. Each test begins from a fresh app start, and the order of
 * steps inside a test, such as asking for the code before typing it, follows what the screens
 * require.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The entry and account jobs, each from the app's start against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Finds the EditText by id on the activity and replaces its text; no key events are sent.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void loginOpensTheBuyersStoreWithTheFixInOrder() throws Exception {
		Activity main = loginToMain();
		assertEquals(MainActivity.class, main.getClass());
		// Login opens the main screen of store 1, buyer1's store, passed as store_id.
		assertEquals("1", main.getIntent().getStringExtra("store_id"));
		// the login reply hands back the coordinates sent, so a swap would show here
		assertEquals(LocationClient.fixLatitude, AppSettings.getInstance().getLatitude(), 1e-6);
	}

	@Test
	public void keptSessionLogsInAtStartAndOpensTheLastStore() throws Exception {
		loginToMain();
		// A second startApp, with the session from loginToMain kept, lands straight on the main
		// screen, again for store 1.
		Activity again = startApp();
		assertEquals(MainActivity.class, again.getClass());
		assertEquals("1", again.getIntent().getStringExtra("store_id"));
	}

	@Test
	public void firstRunGuideEndsOnATapOfItsLastPage() throws Exception {
		GuidePageActivity guide = (GuidePageActivity) startApp();
		// Jumps to page index 3 without the pager animation; settle lets the page switch take
		// effect before the tap.
		guide.pager.setCurrentItem(3, false);
		settle();
		((android.view.View) guide.pages.get(3)).performClick();
		// Two seconds of main-looper time run whatever the tap delayed before the guide finishes.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		startApp();
		LoginActivity.instance.findViewById(R.id.login_register).performClick();
		LoginRegisterActivity reg = next(LoginRegisterActivity.class);
		type(reg, R.id.register_tel, "13812345678");
		reg.findViewById(R.id.yanzhenma).performClick();
		settle();
		// The SMS code is read from the fragment's expectedCode field, which the code request
		// filled, rather than from a message.
		TelRegisterFragment tel = (TelRegisterFragment) reg.getSupportFragmentManager().getFragments().get(0);
		type(reg, R.id.register_code, tel.expectedCode);
		type(reg, R.id.register_password, "abc123");
		reg.findViewById(R.id.register_bt).performClick();
		settle();
		assertTrue(reg.isFinishing());
		// The new account belongs to no store, so login lands on the store list instead of a main
		// screen.
		assertEquals(AroundStoreListActivity.class, login("13812345678", "abc123").getClass()); // in no store yet
	}

	@Test
	public void forgottenPasswordIsReplacedAfterTheCode() throws Exception {
		startApp();
		LoginActivity.instance.findViewById(R.id.login_wangji).performClick();
		LoginPassForgetActivity forget = next(LoginPassForgetActivity.class);
		type(forget, R.id.passforget_account, "buyer1");
		type(forget, R.id.passforget_tel, "13800000001");
		forget.findViewById(R.id.yanzhenma).performClick();
		settle();
		// As with registration, the expected code is read from the activity after settle has let
		// the code request finish.
		type(forget, R.id.register_code, forget.expectedCode);
		forget.findViewById(R.id.next).performClick();
		settle();
		LoginNewPassWordActivity renew = next(LoginNewPassWordActivity.class);
		type(renew, R.id.new_password, "abc1234");
		type(renew, R.id.comfirm_new_password, "abc1234");
		renew.findViewById(R.id.save).performClick();
		settle();
		// The dialog shown after saving must be accepted before the screen finishes; the new
		// password then logs buyer1 straight into the main screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		assertTrue(renew.isFinishing());
		assertEquals(MainActivity.class, login("buyer1", "abc1234").getClass());
	}

	@Test
	public void loginWithoutAPhoneAsksForTheSecurityPhone() throws Exception {
		startApp();
		// The account is made on the server with only a username and password, so login stops at
		// the security-phone screen.
		post("act=cntlogin&op=telregister", "username=buyer9&password=123456");
		LoginMibaoActivity mibao = (LoginMibaoActivity) login("buyer9", "123456");
		type(mibao, R.id.new_tel, "13812340000");
		mibao.findViewById(R.id.finish).performClick();
		settle();
		assertTrue(mibao.isFinishing());
		// in no store: back to the start, which logs in again and opens the store list
		assertEquals(AroundStoreListActivity.class, follow().getClass());
	}
}
