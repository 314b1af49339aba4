/*
 * Syncs one goods row, puts three of it in the cart through GoodsDao2, then syncs the same row
 * again at a new price. The cart is read back through findStateTwoGoods. buyNum must survive the
 * second sync, while price takes the server's new value.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The goods sync that runs at every start must not empty the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GoodsSyncKeepsCartTest {
	@Test
	public void resyncKeepsCartAndTakesServerFields() throws Exception {
		DbHelperManager.init(RuntimeEnvironment.getApplication());
		AppSettings.getInstance().setUserId(7);
		// %s takes the price, so the two syncs differ only in goods_price: 5 first, then 6.
		String row = "{\"goods_id\":11,\"goods_name\":\"苹果\",\"goods_price\":%s,\"goods_state\":1}";
		GoodsDao.getInstance().syncAllGoods("5", Arrays.asList(new GoodsBean(new JSONObject(String.format(row, "5")))));
		GoodsBean apple = GoodsDao.getInstance().findGoodsById("5", 11);
		apple.buyNum = 3;
		// This write marks the row as in the cart, the state findStateTwoGoods selects after the
		// resync.
		GoodsDao2.getInstance().updateGoodsState("5", apple);

		GoodsDao.getInstance().syncAllGoods("5", Arrays.asList(new GoodsBean(new JSONObject(String.format(row, "6")))));
		GoodsBean cart = (GoodsBean) GoodsDao.getInstance().findStateTwoGoods("5").get(0);
		assertEquals(3, cart.buyNum);
		assertEquals(6, cart.price, 0);
	}
}
