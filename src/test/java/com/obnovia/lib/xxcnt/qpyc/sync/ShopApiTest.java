/*
 * Each test starts a fresh ShopServer on a free port, points the API and upload addresses at it
 * and sets member 1. It then drives one request class and reads its reply. Replies come through a
 * Handler on its own HandlerThread, which puts each HttpResult from the message's result entry
 * into a queue. reply takes the next result within ten seconds and fails if none came. Tests that
 * send several requests read their replies in request order from that one queue.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.EncodeUtil;
import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.lib.xxcnt.qpyc.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.service.AddressService;
import com.obnovia.lib.xxcnt.qpyc.service.GoodsService;
import com.obnovia.lib.xxcnt.qpyc.service.OrderService;
import com.obnovia.lib.xxcnt.qpyc.service.ScoreService;
import com.obnovia.lib.xxcnt.qpyc.service.SyncService;
import com.obnovia.srv.cntim.qpyc.config.AppConfig;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.stub.server.ShopServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's request classes against the stand-in shop server, buyer1 (member 1) in store 1. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShopApiTest {
	private ShopServer server;
	private Application app;
	private Handler handler;
	private final BlockingQueue<HttpResult> replies = new LinkedBlockingQueue<HttpResult>();

	@Before
	public void setUp() throws Exception {
		server = ShopServer.start(0);
		ApiUrls.apiUrl = server.url + "/xxapi/index.php?";
		AppConfig.uploadUrl = server.url + "/upload.php";
		app = RuntimeEnvironment.getApplication();
		DbHelperManager.init(app);
		SyncService.init(app);
		AppSettings.getInstance().setUserId(1);
		HandlerThread thread = new HandlerThread("replies");
		thread.start();
		// Bound to the HandlerThread's looper, so replies are delivered while the test thread
		// blocks on the queue without running the main looper.
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add((HttpResult) msg.getData().getSerializable("result"));
			}
		};
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HttpResult reply() throws InterruptedException {
		HttpResult r = replies.poll(10, TimeUnit.SECONDS);
		assertTrue(r != null);
		return r;
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		// The password goes through EncodeUtil.encode before it is sent. The right one returns
		// member id 1 with store 1 first in its store list.
		new AccountRequest(app, handler, 1, "1").login("buyer1", EncodeUtil.encode("123456"), "120.16", "30.26");
		HttpResult ok = reply();
		assertTrue(ok.isSuccess());
		JSONObject datas = ok.getJson().getJSONObject("datas");
		assertEquals(1, datas.getInt("id"));
		assertEquals(1, datas.getJSONArray("store").getJSONObject(0).getInt("store_id"));

		new AccountRequest(app, handler, 1, "1").login("buyer1", EncodeUtil.encode("654321"), "120.16", "30.26");
		HttpResult wrong = reply();
		assertFalse(wrong.isSuccess());
		// A wrong password arrives as a reply with code 100, not as a failed request.
		assertEquals(100, wrong.code);
	}

	@Test
	public void goodsSyncFetchesEveryPageIntoXxgoods() throws Exception {
		// A page size of 5 forces the sync to fetch more than one page.
		server.pageSize = 5;
		new GoodsHttpInterface(app, handler, 0, "1").requestGoodsSync("0");
		// store 1 has 13 goods: pages of 5, 5 and 3, each asked for while the last said hasmore
		for (int i = 0; i < 3; i++)
			assertTrue(reply().isSuccess());
		// findAllGoods sees the sum of the pages, so no page overwrote the one before it.
		assertEquals(13, GoodsDao.getInstance().findAllGoods("1").size());
	}

	@Test
	public void addedAddressComesBackInTheSync() throws Exception {
		Address address = new Address();
		address.memberName = "王明";
		address.memberTel = "13800000001";
		address.address = "北山街1号";
		// "-1" goes where the store id goes, for this call and the sync below. The synced rows are
		// read back under the member id "1".
		new AddressService(app).addAddress("-1", address, handler, 0);
		// The id the server gave the new address is kept to match against the synced row.
		int id = reply().getJson().getJSONObject("datas").getInt("address_id");

		new AddressRequest(app, handler, 0, "-1").syncAddress("0");
		assertTrue(reply().isSuccess());
		List addresses = AddressDao.getInstance().getAddresses("1");
		assertEquals(1, addresses.size());
		assertEquals(id, ((Address) addresses.get(0)).addressId);
		assertEquals("北山街1号", ((Address) addresses.get(0)).address);
	}

	@Test
	public void orderIsRefusedBeyondStockAndPlacedOrderComesBackInTheSync() throws Exception {
		GoodsBean bananas = new GoodsBean();
		bananas.goodsId = 112;
		bananas.buyNum = 3;
		// Three of goods 112 is more than its stock. The reply has isok 0 and reports kucun 2 for
		// that item in mylist.
		new OrderService(app).submitOrderForm("1", Arrays.asList(bananas), "王明", "13800000001", "北山街1号", "", handler, 0);
		JSONObject refused = reply().getJson().getJSONObject("datas");
		assertEquals(0, refused.getInt("isok"));
		assertEquals(2, refused.getJSONArray("mylist").getJSONObject(0).getInt("kucun"));

		GoodsBean tea = new GoodsBean();
		tea.goodsId = 104;
		tea.buyNum = 2;
		// Two of goods 104, with a note, are accepted. mylist is then an object holding the new
		// order_id.
		new OrderService(app).submitOrderForm("1", Arrays.asList(tea), "王明", "13800000001", "北山街1号", "快", handler, 0);
		JSONObject placed = reply().getJson().getJSONObject("datas");
		assertEquals(1, placed.getInt("isok"));
		int orderId = placed.getJSONObject("mylist").getInt("order_id");

		// A sync from version "0" fetches every order, so the new one is in OrderDao afterwards.
		OrderService.newRequest("1", handler, 0).requestOrderSync("0");
		assertTrue(reply().isSuccess());
		Order order = OrderDao.getInstance().getOrder("1", orderId);
		// 6.0 is the total for the two of goods 104 ordered above.
		assertEquals(6.0, order.totalPrice, 0.001);
		assertEquals(2, ((GoodsBean) order.goodsList.get(0)).buyNum);
	}

	/** An exchange's spend costs once whether it reaches the server before its exchange or after it. */
	@Test
	public void exchangeSpendCountsOnceInEitherOrder() throws Exception {
		StoreStorage.setContext(app); // where the spend's answer keeps the balance
		// Clearing the cached instance makes StoreStorage build afresh from this test's context.
		StoreStorage.instance = null;
		CreditItem spend = new CreditItem();
		spend.memberId = 1;
		// A spend is a CreditItem with a negative score, here 50 points.
		spend.score = -50;
		Exchange bag = new Exchange();
		bag.memberId = 1;
		bag.presentId = 1;
		new ScoreService(app).submitScore("1", spend, handler, 0); // before its exchange
		// Sent before its exchange, the spend already takes 50 off: 150 left, so the starting
		// balance is 200.
		assertEquals(150, reply().getJson().getJSONObject("datas").getInt("sum_score"));
		for (int i = 0; i < 2; i++) {
			new GoodsService(app, handler, 0).submitItem("1", bag);
			// Each exchange's reply is taken off the queue, so the next reply read is the second
			// spend's.
			reply();
		}
		new ScoreService(app).submitScore("1", spend, handler, 0); // after its exchange
		// 100 is 200 less two times 50: two exchanges, each charged once whichever way its spend
		// arrived.
		assertEquals(100, reply().getJson().getJSONObject("datas").getInt("sum_score"));
		assertEquals(2, ExchangeDao.getInstance().listExchanges("1").size());
	}
}
