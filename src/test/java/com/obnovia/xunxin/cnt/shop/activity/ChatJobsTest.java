package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.*;
import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;
import com.obnovia.srv.cntim.qpyc.message.MessageExtension;
import com.obnovia.srv.cntim.wim.WIMService;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.io.File;
import java.nio.file.Files;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Chat jobs from the app's start against prosody and the stand-in server; seller1 is a Smack client. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends SellerChatTest {
	private PacketCollector inbox;

	@Before
	public void openInbox() {
		inbox = seller.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
	}

	/** The IM service logs in after login; the chat tab lists "其他商家" then the store's sellers. */
	private MainChatFragment chatTab() throws Exception {
		MainActivity main = loginWithChat();
		main.findViewById(R.id.rl_chat_tag).performClick();
		settle();
		return (MainChatFragment) main.fragmentManager.findFragmentByTag(MainChatFragment.class.getName());
	}

	/** A tap on the seller's row opens the chat with him. */
	private ChatDetailActivity openChat(MainChatFragment tab) throws Exception {
		ListView list = (ListView) tab.getView().findViewById(R.id.lv_message);
		assertEquals("其他商家", ((ChatItem) list.getAdapter().getItem(0)).getTitle());
		assertEquals("seller1@im.example", ((ChatItem) list.getAdapter().getItem(1)).getJid());
		list.performItemClick(null, 1, 1);
		ChatDetailActivity chat = next(ChatDetailActivity.class);
		settle();
		return chat;
	}

	/** With the input empty, the send button opens the attachment panel; taps its item. */
	private static void attachment(ChatDetailActivity chat, int item) throws Exception {
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		settle();
		((GridView) chat.findViewById(R.id.attachment_gridview)).performItemClick(null, item, item);
	}

	/** What the seller receives next; the app's main looper runs meanwhile (uploads report there). */
	private Message received() throws Exception {
		Message m = null;
		for (int i = 0; i < 50 && m == null; i++) {
			settle();
			m = (Message) inbox.nextResult(100);
		}
		assertNotNull(m);
		return m;
	}

	/** seller1 sends a message for store 1 with the extension e while the chat is open; returns its row once shown. */
	private android.view.View sellerShows(ChatDetailActivity chat, MessageExtension e) throws Exception {
		Message m = new Message("buyer1@im.example", Message.Type.chat);
		m.setBody("[附件]");
		e.setStoreId("1");
		m.addExtension(e);
		seller.sendPacket(m);
		for (int i = 0; i < 50 && chat.chatAdapter.getCount() == 0; i++) {
			Thread.sleep(100);
			settle();
		}
		return chat.chatAdapter.getView(0, null, chat.chatListView);
	}

	/** A face picked in the emoji panel goes into the input as its code and reaches the seller. */
	@Test
	public void sendEmoji() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		chat.findViewById(R.id.chat_expression).performClick();
		settle();
		((GridView) chat.findViewById(R.id.mgird)).performItemClick(null, 1, 1);
		assertEquals("f001", chat.inputEditText.getText().toString());
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		assertEquals("f001", received().getBody());
	}

	/** A picture picked from the gallery is uploaded to the stand-in and reaches the seller. */
	@Test
	public void sendGalleryPhoto() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		android.content.ContentValues photo = new android.content.ContentValues(); // a picture on the device
		photo.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "p.jpg");
		android.database.Cursor c = chat.getContentResolver().query(chat.getContentResolver().insert(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo), new String[] { "_data" }, null, null, null);
		c.moveToFirst();
		File file = new File(c.getString(0));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		attachment(chat, 1); // 图片
		android.app.Activity pick = next(com.obnovia.xunxin.cnt.qpyc.activity.imgmultiselect.MultiBucketChooserActivity.class);
		((ListView) ((android.view.ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
		Shadows.shadowOf(chat).receiveResult(pick.getIntent(), Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
		Message m = received();
		assertEquals(1, ext(m).getType());
		assertTrue(ext(m).getRemoteUrl().startsWith(server.url + "/files/"));
	}

	/** "拨号" asks to call the seller's phone and places the call. */
	@Test
	public void callSeller() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		attachment(chat, 6); // 拨号
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("拨打13900000001?", ((android.widget.TextView) dialog.findViewById(R.id.dialog_context)).getText().toString());
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent call = Shadows.shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
	}

	/** A tap on a picture the seller sent opens it in the photo viewer. */
	@Test
	public void openImage() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		MessageExtension e = new MessageExtension(1);
		String url = server.url + "/files/welcome.jpg";
		e.setMediaInfo(url, url, "", 3, 0);
		sellerShows(chat, e).performClick();
		settle();
		ViewMessagePhotosActivity photos = next(ViewMessagePhotosActivity.class);
		assertEquals(url, ((com.obnovia.srv.cntim.wim.MessageBean) photos.getIntent().getParcelableArrayListExtra("photos_list").get(0)).getRemoteUrl());
	}

	/** A tap on a location the seller sent shows its place on the map. */
	@Test
	public void openLocation() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		MessageExtension e = new MessageExtension(5);
		e.setExternalData("{\"longitude\":\"120.1552\",\"latitude\":\"30.259\",\"address\":\"北山街12号\"}");
		sellerShows(chat, e).performClick();
		settle();
		BaiDuMapViewActivity map = next(BaiDuMapViewActivity.class);
		settle(); // the first location fix places the marker there
		assertEquals(30.259, map.baiduMap.getMapStatus().target.latitude, 1e-6);
		assertEquals(120.1552, map.baiduMap.getMapStatus().target.longitude, 1e-6);
	}

	/** A seller who adds the buyer as a contact is kept in the app's roster table. */
	@Test
	public void rosterSync() throws Exception {
		seller.getRoster().createEntry("buyer1@im.example", "buyer1", null);
		chatTab();
		android.database.Cursor c = null;
		for (int i = 0; i < 50 && (c == null || c.getCount() == 0); i++) {
			Thread.sleep(100);
			c = RuntimeEnvironment.getApplication().getContentResolver().query(com.obnovia.srv.cntim.qpyc.data.RosterContract.CONTENT_URI,
					null, "jid = ?", new String[] { "seller1@im.example" }, null);
		}
		assertEquals(1, c.getCount());
	}

	/** A tap on the seller's head shows his card with the store; its phone row dials the store. */
	@Test
	public void sellerCard() throws Exception {
		MainChatFragment tab = chatTab();
		sellerSays("您好", "1");
		ChatDetailActivity chat = openChat(tab);
		chat.chatAdapter.getView(0, null, chat.chatListView).findViewById(R.id.iv_userhead).performClick();
		settle();
		android.app.Dialog card = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("西湖便利店", ((android.widget.TextView) card.findViewById(R.id.store_name)).getText().toString());
		card.findViewById(R.id.seller_call).performClick();
		Intent dial = Shadows.shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-87000001", dial.getDataString());
	}

	/** The notifications the app shows. */
	private static java.util.List<android.app.Notification> notifications() {
		return Shadows.shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** seller (seller1 unless a test puts another in) writes for the store; returns the app's notifications once it has stored the message. */
	private int sellerSays(String body, String storeId) throws Exception {
		int before = notifications().size();
		Message m = new Message("buyer1@im.example", Message.Type.chat);
		m.setBody(body);
		MessageExtension e = new MessageExtension(0);
		e.setStoreId(storeId);
		m.addExtension(e);
		seller.sendPacket(m);
		for (int i = 0; i < 50 && notifications().size() == before; i++)
			Thread.sleep(100);
		return notifications().size();
	}

	private static MessageExtension ext(Message m) {
		return (MessageExtension) m.getExtension("msgext", "urn:xmpp:message:2");
	}

	/** Typed text goes to the seller with the store's id. */
	@Test
	public void sendText() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		((EditText) chat.findViewById(R.id.et_input_content)).setText("有货吗");
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		Message m = received();
		assertEquals("有货吗", m.getBody());
		assertEquals("1", ext(m).getStoreId());
	}

	/** A message while no chat is open counts unread and notifies; opening the chat reads it. */
	@Test
	public void receiveThenRead() throws Exception {
		MainChatFragment tab = chatTab();
		assertEquals(1, sellerSays("到货了", "1"));
		android.content.SharedPreferences counts = RuntimeEnvironment.getApplication()
				.getSharedPreferences("NoticeCnt1", Context.MODE_PRIVATE);
		assertEquals(1, counts.getInt("seller1", 0));
		ChatDetailActivity chat = openChat(tab);
		assertEquals(0, counts.getInt("seller1", 0));
		assertEquals("到货了", ((com.obnovia.srv.cntim.wim.MessageBean) chat.chatAdapter.getItem(0)).getMessage());
	}

	/** Adds a phrase through the phrase panel; returns its row, which the adapter appends after the store's synced ones. */
	private static int addPhrase(ChatDetailActivity chat, String text) throws Exception {
		attachment(chat, 2); // 短语
		chat.findViewById(R.id.add_shortmsg).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tv_content)).setText(text);
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		return chat.shortMsgAdapter.getCount() - 1;
	}

	/** A phrase added in the phrase panel is kept and a tap sends it. */
	@Test
	public void addPhraseAndSendIt() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		int last = addPhrase(chat, "请送货上门");
		chat.shortMsgListView.performItemClick(null, last, last);
		assertEquals("请送货上门", received().getBody());
	}

	/** Goods picked in SendGoodsActivity reach the seller as their ids. */
	@Test
	public void sendGoods() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		attachment(chat, 4); // 商品
		SendGoodsActivity pick = next(SendGoodsActivity.class);
		settle();
		pick.goodsListView.getAdapter().getView(0, null, pick.goodsListView).findViewById(R.id.litem).performClick();
		pick.findViewById(R.id.tv_send).performClick();
		Intent result = Shadows.shadowOf(pick).getResultIntent();
		Shadows.shadowOf(chat).receiveResult(new Intent(chat, SendGoodsActivity.class), android.app.Activity.RESULT_OK, result);
		Message m = received();
		assertEquals(4, ext(m).getType());
		assertTrue(ext(m).getExternalData().contains("goodsids"));
	}

	/** A held record button sends the recording, uploaded to the stand-in; a tap plays it. */
	@Test
	public void sendVoice() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		chat.findViewById(R.id.ibtn_send_mode).performClick();
		settle();
		android.view.View button = chat.findViewById(R.id.btn_rcd);
		int[] at = new int[2];
		button.getLocationInWindow(at);
		float x = at[0] + 1, y = at[1] + 1;
		chat.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		Files.write(new File(chat.getCacheDir(), chat.recordFileName).toPath(), new byte[] { 1, 2, 3 }); // what the recorder writes
		Thread.sleep(2200);
		chat.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
		org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // the recorder stops 500 ms on
		Message m = received();
		assertEquals(2, ext(m).getType());
		assertTrue(ext(m).getVoiceUrl().startsWith(server.url + "/files/"));
		assertEquals(1, ext(m).getVoiceLen());
	}

	/** The message menu copies a message, and deletes the selected ones from the store. */
	@Test
	public void messageMenuCopyAndDelete() throws Exception {
		MainChatFragment tab = chatTab();
		sellerSays("到货了", "1");
		ChatDetailActivity chat = openChat(tab);
		chat.chatListView.getOnItemLongClickListener().onItemLongClick(chat.chatListView, null, 0, 0);
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		android.content.ClipboardManager clip = (android.content.ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("到货了", clip.getPrimaryClip().getItemAt(0).getText().toString());
		chat.chatListView.getOnItemLongClickListener().onItemLongClick(chat.chatListView, null, 0, 0);
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		chat.msgDelText.performClick();
		settle();
		assertEquals(0, chat.chatAdapter.getCount());
		assertEquals(0, com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper.getInstance(chat).getReadableDatabase()
				.rawQuery("select * from message", null).getCount());
	}

	/** The chat tab's search finds a message by a word in it and opens its chat. */
	@Test
	public void searchHistory() throws Exception {
		MainChatFragment tab = chatTab();
		sellerSays("明天到货", "1");
		tab.getView().findViewById(R.id.right_btn_search).performClick();
		SearchActivity search = next(SearchActivity.class);
		search.searchEt.setText("到货");
		settle();
		assertEquals(1, search.listView.getAdapter().getCount());
		search.listView.performItemClick(null, 0, 0);
		assertEquals("seller1@im.example", next(ChatDetailActivity.class).getIntent().getStringExtra("jid"));
	}

	/** A message for another store is listed under "其他商家" and opens that store's chat. */
	@Test
	public void otherMerchants() throws Exception {
		MainChatFragment tab = chatTab();
		sellerSays("武林超市上新", "2");
		((ListView) tab.getView().findViewById(R.id.lv_message)).performItemClick(null, 0, 0);
		OtherChatActivity other = next(OtherChatActivity.class);
		settle();
		assertEquals(1, other.adapter.getCount());
		other.listView.performItemClick(null, 0, 0);
		ChatDetailActivity chat = next(ChatDetailActivity.class);
		assertEquals("2", chat.getStoreId());
		assertEquals("seller1@im.example", chat.getIntent().getStringExtra("jid"));
	}

	/** The row's long-press menu pins the conversation. */
	@Test
	public void pinConversation() throws Exception {
		MainChatFragment tab = chatTab();
		ListView list = (ListView) tab.getView().findViewById(R.id.lv_message);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		tab.dialog.findViewById(R.id.tv_top).performClick();
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("MemberTopCnt1", Context.MODE_PRIVATE).getInt("seller1", 0));
	}

	/** A place picked on the map reaches the seller as a location message. */
	@Test
	public void sendLocation() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		attachment(chat, 3); // 位置
		Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(BaiDuMapEditActivity.class.getName(), pick.getComponent().getClassName());
		Intent place = new Intent().putExtra("longitude", 120.1552).putExtra("latitude", 30.259).putExtra("address", "北山街12号");
		Shadows.shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, place);
		Message m = received();
		assertEquals(5, ext(m).getType());
		assertTrue(ext(m).getExternalData().contains("120.1552"));
	}

	/** "进店" goes back to the store's main screen. */
	@Test
	public void enterStore() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		((android.view.ViewGroup) chat.findViewById(R.id.title_right)).getChildAt(0).performClick();
		Intent i = Shadows.shadowOf(chat).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("goMainactivity", 0));
		assertTrue(chat.isFinishing());
	}

	/** A message that failed while offline is sent again from its state icon once online. */
	@Test
	public void resendFailed() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		im.get().getConnection().disconnect();
		((EditText) chat.findViewById(R.id.et_input_content)).setText("在吗");
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		settle();
		android.view.View row = chat.chatAdapter.getView(0, null, chat.chatListView);
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.iv_msg_state).getVisibility());
		for (int i = 0; i < 40 && !XunXinApplication.getInstance().getImService().isLoggedIn(); i++) { // the service reconnects on its own
			org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
			settle();
		}
		row.findViewById(R.id.iv_msg_state).performClick();
		settle();
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("在吗", received().getBody());
	}

	/** The send-goods scan hands the scanned code back, which selects the goods. */
	@Test
	public void sendGoodsScan() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		attachment(chat, 4); // 商品
		SendGoodsActivity pick = next(SendGoodsActivity.class);
		settle();
		com.obnovia.xunxin.capture.camera.CaptureActivity scan = com.obnovia.xunxin.capture.camera.ScanJobsTest.open(pick, R.id.right_btn_saosao);
		com.obnovia.xunxin.capture.camera.ScanJobsTest.see(scan, "6900000001011", com.google.zxing.BarcodeFormat.EAN_13);
		assertTrue(scan.isFinishing());
		Shadows.shadowOf(pick).receiveResult(scan.getIntent(),
				Shadows.shadowOf(scan).getResultCode(), Shadows.shadowOf(scan).getResultIntent());
		assertEquals(java.util.Arrays.asList("101"), pick.goodsAdapter.getSelected());
	}

	/** "ask the seller" on a goods detail sends the goods to seller1 and opens his chat, which shows it. */
	@Test
	public void goodsDetailAsksSeller() throws Exception {
		chatTab().getActivity().findViewById(R.id.mhot_rl).performClick();
		((ListView) next(SalesHotActivity.class).findViewById(R.id.sales_list)).performItemClick(null, 0, 0);
		next(GoodsDetailActivity.class).findViewById(R.id.shop_ask_rl).performClick();
		Message m = received();
		assertEquals(4, ext(m).getType());
		assertTrue(ext(m).getExternalData().contains("101"));
		ChatDetailActivity chat = next(ChatDetailActivity.class);
		settle();
		assertEquals(1, chat.chatAdapter.getCount());
	}

	/** A present exchanged in the credits store is told to the sellers allowed the store (seller1). */
	@Test
	public void creditsExchangeReachesSeller() throws Exception {
		chatTab().getActivity().findViewById(R.id.item_rl2).performClick();
		CreditstoreActivity store = next(CreditstoreActivity.class);
		settle();
		int at = 0;
		while (((com.obnovia.lib.xxcnt.qpyc.bean.Present) store.creditItems.get(at)).id != 1)
			at++;
		((ListView) store.findViewById(R.id.listview1)).performItemClick(null, at, 0);
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		Message m = received();
		assertEquals(7, ext(m).getType());
		assertEquals("1", ext(m).getStoreId());
		assertTrue(m.getBody().contains("已兑换"));
	}

	/** The cart's checkout tells the store's main seller (seller1) of the new order. */
	@Test
	public void checkoutOrderReachesSeller() throws Exception {
		MainGouWuFragment cart = OrderJobsTest.cart((MainActivity) chatTab().getActivity());
		cart.getView().findViewById(R.id.jiesuan_bt).performClick();
		Message m = received();
		assertEquals(6, ext(m).getType());
		assertEquals("1", ext(m).getStoreId());
		com.obnovia.lib.xxcnt.qpyc.bean.Order order = (com.obnovia.lib.xxcnt.qpyc.bean.Order) com.obnovia.lib.xxcnt.qpyc.dao.OrderDao.getInstance().listOrders("1", 0).get(0);
		assertEquals(order.orderId, new com.obnovia.srv.cntim.qpyc.message.OrderInfo(m.getBody()).getOrderId());
	}

	/** An order cancelled in my orders is told to the sellers allowed orders (seller1), as a return. */
	@Test
	public void myOrdersCancelReachesSeller() throws Exception {
		MemberOrderActivity orders = OrderJobsTest.placeOrder((MainActivity) chatTab().getActivity());
		received(); // the new order's notice
		ListView all = (ListView) OrderJobsTest.page(orders, OrderAllFragment.class).findViewById(R.id.orderlist_one);
		all.getAdapter().getView(1, null, all).findViewById(R.id.order_tijiao_tv).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		Message m = received();
		assertEquals(6, ext(m).getType());
		assertTrue(ext(m).getExternalData().contains("已退单"));
	}

	/** A refund from the order detail is told to seller1 too. */
	@Test
	public void orderDetailRefundReachesSeller() throws Exception {
		MemberOrderActivity orders = OrderJobsTest.placeOrder((MainActivity) chatTab().getActivity());
		received();
		ListView all = (ListView) OrderJobsTest.page(orders, OrderAllFragment.class).findViewById(R.id.orderlist_one);
		all.getAdapter().getView(1, null, all).performClick();
		next(OrderDetailActivity.class).findViewById(R.id.dorder_next_tv).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
		Message m = received();
		assertEquals(6, ext(m).getType());
		assertTrue(m.getBody().contains("已退单"));
	}

	/** A library barcode's goods sent from the scan detail reach seller1. */
	@Test
	public void scanDetailSendReachesSeller() throws Exception {
		android.app.Activity main = chatTab().getActivity();
		main.findViewById(R.id.rl_store_tag).performClick();
		com.obnovia.xunxin.capture.camera.CaptureActivity scan = com.obnovia.xunxin.capture.camera.ScanJobsTest.open(main, R.id.right_btn_saosao);
		com.obnovia.xunxin.capture.camera.ScanJobsTest.see(scan, "6900000009994", com.google.zxing.BarcodeFormat.EAN_13);
		next(GoodsScanDetailActivity.class).findViewById(R.id.send_to_biz).performClick();
		Message m = received();
		assertEquals(9, ext(m).getType());
		assertTrue(ext(m).getExternalData().contains("6900000009994"));
	}

	/** "进店" in the current store's chat goes home for a member whose id is not the store's (14); the member stays. */
	@Test
	public void enterStoreKeepsMember() throws Exception {
		startApp();
		post("act=cntlogin&op=telregister", "username=13766660001&password=123456");
		post("act=members&op=add_storemember", "member_id=14&store_id=1");
		MainActivity main = (MainActivity) login("13766660001", "123456");
		main.findViewById(R.id.rl_chat_tag).performClick();
		settle();
		ChatDetailActivity chat = openChat((MainChatFragment) main.fragmentManager.findFragmentByTag(MainChatFragment.class.getName()));
		((android.view.ViewGroup) chat.findViewById(R.id.title_right)).getChildAt(0).performClick();
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		assertEquals(14, com.obnovia.srv.cntim.qpyc.settings.AppSettings.getInstance().getUserId());
	}

	/** A phrase just added in the panel is deleted on the server too (the app's copy goes once the server confirms). */
	@Test
	public void deleteJustAddedPhrase() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		int last = addPhrase(chat, "请送货上门");
		chat.shortMsgAdapter.getView(last, null, chat.shortMsgListView).findViewById(R.id.shortmsg_del).performClick();
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, com.obnovia.lib.xxcnt.qpyc.dao.PhraseDao.getInstance().listPhrases("1").size()); // the seed's two
	}

	/** Two sellers' first messages each get a notification with its own tap intent (its own request code), so neither opens the other's chat. */
	@Test
	public void notificationsOpenTheirOwnChats() throws Exception {
		chatTab();
		sellerSays("到货了", "1");
		org.jivesoftware.smack.tcp.XMPPTCPConnection seller1 = seller;
		seller = chatLogin("seller2", "Smack");
		try {
			assertEquals(2, sellerSays("也到货了", "1"));
		} finally {
			seller.disconnect();
			seller = seller1;
		}
		java.util.Set<Integer> codes = new java.util.HashSet<Integer>();
		for (android.app.Notification n : notifications())
			codes.add(Shadows.shadowOf(n.contentIntent).getRequestCode());
		assertEquals(2, codes.size());
	}

	/** "标记已读" in the chat tab's row menu takes the chat's notification away. */
	@Test
	public void markReadCancelsNotification() throws Exception {
		MainChatFragment tab = chatTab();
		assertEquals(1, sellerSays("到货了", "1"));
		ListView list = (ListView) tab.getView().findViewById(R.id.lv_message);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		tab.dialog.findViewById(R.id.tv_mark).performClick();
		settle();
		assertEquals(0, notifications().size());
	}

	/** The host's media provider as far as a file:// camera output needs it: scan_file gives the file a content uri, which stands for it. */
	public static class MediaStandIn extends android.content.ContentProvider {
		static File scanned;
		@Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			scanned = new File(arg);
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(android.net.Uri u) { return "image/jpeg"; }
		@Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
		@Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		@Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** "拍照": the camera app writes the photo where asked; it is uploaded and reaches the seller. */
	@Test
	public void sendCameraPhoto() throws Exception {
		ChatDetailActivity chat = openChat(chatTab());
		Robolectric.setupContentProvider(MediaStandIn.class, "media");
		attachment(chat, 0); // 拍照
		org.robolectric.shadows.ShadowActivity.IntentForResult camera = Shadows.shadowOf(chat).getNextStartedActivityForResult();
		assertEquals("content://media/external/images/media/1", camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT).toString());
		Files.write(MediaStandIn.scanned.toPath(), new byte[] { 1, 2, 3 }); // what the camera app writes there
		Shadows.shadowOf(chat).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
		Message m = received();
		assertEquals(1, ext(m).getType());
		assertTrue(ext(m).getRemoteUrl().startsWith(server.url + "/files/"));
	}
}
