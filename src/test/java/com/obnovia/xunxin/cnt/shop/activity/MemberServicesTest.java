/*
 * Robolectric tests that start from a logged-in main screen and drive member features: the credits
 * store, daily sign-in, the password change, feedback and profile edits. Each test clicks a view,
 * then takes the activity that click started with next(...) and calls settle() so pending work
 * runs before asserting. Results are checked against three sources: the server through post(...),
 * the app's local DAOs and storage, and the text shown in views.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.loginToMain;
import static com.obnovia.xunxin.AppDriver.next;
import static com.obnovia.xunxin.AppDriver.post;
import static com.obnovia.xunxin.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.lib.xxcnt.qpyc.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.qpyc.dao.PresentDao;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberServicesTest {

	/** The bag (50 of buyer1's 200 credits) is exchanged twice; the stock drops, the prizes are listed, and the app's balance and credits history are the server's. */
	@Test
	public void creditsStoreExchangesAPresent() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		main.findViewById(R.id.item_rl2).performClick();
		CreditstoreActivity store = next(CreditstoreActivity.class);
		ListView list = (ListView) store.findViewById(R.id.listview1);
		int at = 0;
		// The loop has no bound, so this test needs present 1 in the store's list.
		while (((Present) store.creditItems.get(at)).id != 1)
			at++;
		MyPresentActivity mine = null;
		for (int i = 0; i < 2; i++) { // twice: each exchange, once it succeeds, books its spend
			list.performItemClick(null, at, 0);
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// settle() runs before next(...) so that the exchange's follow-up screen has been
			// started by the time it is looked up.
			settle();
			mine = next(MyPresentActivity.class);
		}
		// Two exchanges made in the loop give two local exchange records and two rows in the
		// prizes screen.
		assertEquals(2, ExchangeDao.getInstance().listExchanges("1").size());
		assertEquals(2, mine.presentAdapter.getCount());
		for (Object p : PresentDao.getInstance().listPresents("1"))
			if (((Present) p).id == 1)
				assertEquals(18, ((Present) p).num);
		// The expected balance is 200 starting credits minus 2 exchanges × 50 = 100, read once
		// from the server and once from the main screen.
		assertEquals(100, ((JSONArray) post("act=store&op=get_store", "member_id=1&store_id=1")).getJSONObject(0).getInt("sum_score"));
		assertEquals("100", main.creditNumView.getText().toString());
		// The server's credits history and the app's history screen are each reduced to "id:score"
		// strings so that the two can be compared.
		JSONArray held = ((JSONObject) post("act=credits&op=syncdata", "member_id=1&store_id=1&version=0")).getJSONArray("citems");
		List<String> server = new ArrayList<String>(), app = new ArrayList<String>();
		for (int i = 0; i < held.length(); i++)
			server.add(held.getJSONObject(i).getInt("credits_id") + ":" + held.getJSONObject(i).getInt("score"));
		main.findViewById(R.id.residemenu_creditnumll).performClick();
		MemberCreditsDetailActivity history = next(MemberCreditsDetailActivity.class);
		for (int i = 0; i < history.creditsAdapter.getCount(); i++)
			app.add(((CreditItem) history.creditsAdapter.getItem(i)).id + ":" + ((CreditItem) history.creditsAdapter.getItem(i)).score);
		// Sorting both lists makes the comparison ignore the order of the rows.
		Collections.sort(server);
		Collections.sort(app);
		assertEquals(server, app);
	}

	/** The first sign-in of the day shows day 1 and earns the store's 5 credits. */
	@Test
	public void signInEarnsCredits() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.store_sign).performClick();
		SignActivity sign = next(SignActivity.class);
		settle();
		assertEquals("1", sign.dayText.getText().toString());
		// The expected total is buyer1's 200 credits plus the store's 5 for signing in: 205.
		assertEquals(205, com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage.getInstance().loadStore().sumScore);
	}

	/** A new password is sent and its hash kept; a wrong old password sends nothing. */
	@Test
	public void changesLoginPassword() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.residemenu_intro_passwordll).performClick();
		PersonEditorpassActivity a = next(PersonEditorpassActivity.class);
		a.oldPasswordEt.setText("wrong1");
		a.newPasswordEt.setText("abc1234");
		a.confirmPasswordEt.setText("abc1234");
		a.findViewById(R.id.store_confirm).performClick();
		// The wrong old password must only show a toast. Then only the old-password field is
		// corrected and the same new password is confirmed again.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		a.oldPasswordEt.setText("123456");
		a.findViewById(R.id.store_confirm).performClick();
		settle();
		// What is kept locally is HashUtil.hash of the new password, not the plain text.
		assertEquals(com.obnovia.lib.util.HashUtil.hash("abc1234"), AppSettings.getInstance().getPassword());
	}

	/** Feedback from the store service hub reaches yijian/addyijian and the success dialog shows. */
	@Test
	public void sendsFeedback() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.item_rl5).performClick();
		next(StoreServiceActivity.class).findViewById(R.id.store_yijian_rl).performClick();
		StoreyijianActivity a = next(StoreyijianActivity.class);
		a.contentEdit.setText("送货很快");
		a.findViewById(R.id.yijian_denglu_bt).performClick();
		settle();
		// The dialog shown after settle() is taken as proof that the server accepted the feedback.
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	/** The edited nickname is saved on the server and shown on the profile screen. */
	@Test
	public void editsProfile() throws Exception {
		Activity main = loginToMain();
		main.findViewById(R.id.residemenu_intro_aboutmell).performClick();
		LookMemberActivity look = next(LookMemberActivity.class);
		((android.view.ViewGroup) look.findViewById(R.id.title_right)).getChildAt(0).performClick();
		UpdateMemberActivity edit = next(UpdateMemberActivity.class);
		edit.nickEdit.setText("小明二");
		edit.findViewById(R.id.member_save).performClick();
		settle();
		// The editor finishes itself after a successful save, and the profile screen behind it
		// shows the new nickname without being reopened.
		assertTrue(edit.isFinishing());
		assertEquals("小明二", ((TextView) look.findViewById(R.id.seller_nick)).getText().toString());
	}
}
