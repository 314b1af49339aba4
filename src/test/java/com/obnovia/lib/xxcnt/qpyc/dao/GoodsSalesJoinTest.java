/*
 * Writes two goods rows for store 5 and a sale on one of them. It then reads the goods back
 * through GoodsDao and checks that the sale is joined onto the row. The sale's window is built
 * from the clock, running from a minute ago to an hour ahead, so it is live when the read happens.
 * The last checks cover class matching inside a |-separated gc_id and a lookup in a store that
 * lacks the row.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Sales;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A synced goods row and its sale, written and read back through the store's database. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GoodsSalesJoinTest {
	@Test
	public void goodsComeBackWithTheirSale() throws Exception {
		DbHelperManager.init(RuntimeEnvironment.getApplication());
		AppSettings.getInstance().setUserId(7);
		long now = System.currentTimeMillis() / 1000;
		GoodsBean apple = new GoodsBean(new JSONObject("{\"goods_id\":11,\"goods_name\":\"苹果\",\"goods_price\":5.5,"
				+ "\"goods_state\":1,\"gc_id\":\"3|12\",\"goods_storage\":9,\"goods_figure\":\"a.jpg|b.jpg\"}"));
		GoodsBean pear = new GoodsBean(new JSONObject("{\"goods_id\":12,\"goods_name\":\"梨\",\"goods_price\":3,\"gc_id\":\"112\"}"));
		GoodsDao.getInstance().syncAllGoods("5", Arrays.asList(apple, pear));
		// now is in seconds, like start_time and end_time. For example, now 1000 gives a window of
		// 940 to 4600.
		Sales sale = new Sales(new JSONObject("{\"sales_id\":2,\"gid\":11,\"newprice\":4.5,\"num\":10,\"sales_num\":3,"
				+ "\"start_time\":" + (now - 60) + ",\"end_time\":" + (now + 3600) + "}"));
		SalesDao.getInstance().insertSales("5", Arrays.asList(sale));

		GoodsBean read = GoodsDao.getInstance().findGoodsById("5", 11);
		assertEquals("苹果", read.goodsName);
		assertEquals(9, read.storage);
		assertEquals(4.5, read.sales.newPrice, 0);
		// saleState 2 and a getPrice of 4.5 instead of goods_price 5.5 show that the live sale's
		// newprice is used.
		assertEquals(2, read.saleState);
		assertEquals(4.5, read.getPrice(), 0);
		// goods_figure is split on | into its image names, kept in order.
		assertEquals(Arrays.asList("a.jpg", "b.jpg"), read.getImages());
		// class 12 matches "3|12" but not "112"
		assertEquals(1, GoodsDao.getInstance().findGoodsByCategory("5", "12").size());
		// Store 7 has no row 11. The lookup gives a bean with goodsId 0 rather than null.
		assertEquals(0, GoodsDao.getInstance().findGoodsById("7", 11).goodsId);
	}
}
