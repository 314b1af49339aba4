/*
 * Drives the app under Robolectric to a logged-in main screen with chat, then has the separate
 * seller Smack connection send XMPP packets to buyer1's address and checks what each packet
 * changes on screen and in the local stores. Server rows are seeded with server.put before the
 * packet is sent, so the data the packet leads the app to sync is already there. Each test then
 * polls up to 50 times, 100 ms apart, with settle() between polls, giving asynchronous delivery
 * about five seconds before it asserts.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.NoticeDao;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.srv.cntim.qpyc.message.MessageExtension;
import com.obnovia.srv.cntim.qpyc.message.OrderInfo;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.wim.Audience;
import com.obnovia.srv.cntim.wim.BroadcastBean;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The server's pushes reach the main screen through the IM service, from the app's start against prosody; seller1 is a Smack client. */
@RunWith(RobolectricTestRunner.class)
public class ImPushJobsTest extends SellerChatTest {
	/** A notice added on the server, pushed as bcext type 107, is synced into the store: the home page's notice entry lists it. */
	@Test
	public void noticePushSyncsNotices() throws Exception {
		MainActivity main = loginWithChat();
		// The server must already hold the new notice, because the broadcast carries only its type
		// and title; the count of 3 below is this notice on top of two already held for store 1.
		server.put("notices", "notice_id", new JSONObject().put("store_id", 1).put("notice_type", 1).put("title", "新品到店")
				.put("content", "本周新到水果").put("create_time", "2024-01-03 09:00:00").put("voiceurl", "").put("voicelong", 0));
		Message push = new Message("buyer1@im.example", Message.Type.headline);
		// Type 107 in a headline broadcast is the notice push this test relies on.
		push.addExtension(new BroadcastBean(Audience.users, 107, "1", "新品到店"));
		seller.sendPacket(push);
		// The loop ends once the DAO counts 3 notices for store 1 or after 50 rounds; if the count
		// never arrives, the assert below fails on the adapter count.
		for (int i = 0; i < 50 && NoticeDao.getInstance().countNotices("1") < 3; i++) {
			Thread.sleep(100);
			settle();
		}
		// Counting the adapter shows the synced notice reached the notice screen, not only the
		// DAO.
		main.findViewById(R.id.item_rl1).performClick();
		assertEquals(3, next(StoreNoticeActivity.class).noticeAdapter.getCount());
	}

	/** The seller's order message (type 6) after he took the order on the server shows its new state in my orders without a pull. */
	@Test
	public void orderMessageSyncsOrders() throws Exception {
		MemberOrderActivity orders = OrderJobsTest.placeOrder(loginWithChat());
		// The order just placed is the only one listed, so its id ties the server row and the
		// message to the same order.
		int orderId = ((Order) OrderDao.getInstance().listOrders("1", -1).get(0)).orderId;
		// Server state 1 is written before the message is sent, so any sync the message triggers
		// reads the order as taken.
		server.put("orders", "order_id", new JSONObject().put("order_id", orderId).put("order_state", 1));
		OrderInfo info = new OrderInfo();
		info.setOrderId(orderId);
		info.setState(1);
		info.setDesc("卖家已接单，订单号：" + orderId);
		Message m = new Message("buyer1@im.example", Message.Type.chat);
		m.setBody(info.toString());
		// Extension type 6 from a seller for store 1 marks this chat message as the seller's order
		// message.
		MessageExtension e = new MessageExtension(6);
		e.setStoreId("1");
		e.setSenderType(SenderType.seller);
		m.addExtension(e);
		seller.sendPacket(m);
		ListView all = (ListView) OrderJobsTest.page(orders, OrderAllFragment.class).findViewById(R.id.orderlist_one);
		String state = null;
		// Row 1 is read because the order list has a header at row 0; polling goes on while the
		// text is missing or still holds the waiting wording, up to 50 rounds.
		for (int i = 0; i < 50 && (state == null || state.contains("等待")); i++) {
			Thread.sleep(100);
			settle();
			state = ((TextView) all.getAdapter().getView(1, null, all).findViewById(R.id.order_state_tv)).getText().toString();
		}
		assertEquals("亲` 卖家已接单正在准备发货,请稍候...", state);
	}

	/** A second login of buyer1 with the app's resource shows "下线通知"; its button leaves the app. */
	@Test
	public void loginElsewhereLogsOut() throws Exception {
		MainActivity main = loginWithChat();
		// The second login reuses the app session's resource, so both sessions claim the same full
		// XMPP address and collide.
		String resource = StringUtils.parseResource(im.get().getConnection().getXmppConnection().getUser());
		XMPPTCPConnection other = chatLogin("buyer1", resource);
		try {
			android.app.Dialog dialog = null;
			// Waits for a dialog that has a confirm message view, since an unrelated dialog may be
			// the latest one first.
			for (int i = 0; i < 50 && (dialog == null || dialog.findViewById(R.id.confirm_message) == null); i++) {
				Thread.sleep(100);
				settle();
				dialog = ShadowDialog.getLatestDialog();
			}
			assertEquals("您的账号在另一台手机上登陆.", ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
			// exit[0] stays -1 unless an exit is attempted, so the later assert can tell an exit
			// with status 0 from no exit at all.
			final int[] exit = { -1 };
			System.setSecurityManager(new SecurityManager() { // System.exit would end the tests' JVM
				@Override
				public void checkPermission(java.security.Permission p) {
				}

				@Override
				public void checkExit(int status) {
					// Records the status and throws, so the JVM keeps running and the click below
					// ends in a SecurityException instead.
					exit[0] = status;
					throw new SecurityException("exit " + status);
				}
			});
			try {
				dialog.findViewById(R.id.confirm_positive).performClick();
			} catch (SecurityException expected) {
			} finally {
				// Cleared in finally so later tests run without this manager whatever the click
				// did.
				System.setSecurityManager(null);
			}
			assertEquals(0, exit[0]);
			assertTrue(main.isFinishing());
		} finally {
			// Closed even when an assert fails, so the extra buyer1 session does not stay online
			// into later tests.
			other.disconnect();
		}
	}
}
