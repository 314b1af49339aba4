package com.obnovia.xunxin.cnt.shop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.AppDriver;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drafted against AppDriver; runs once MainActivity and GoodsDetailActivity leave the exclude list. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

	/** J7: the store's hot tile lists the seed's two hot goods. */
	@Test
	public void hotListShowsHotGoods() throws Exception {
		AppDriver.startServer();
		Activity main = AppDriver.loginToMain();
		main.findViewById(R.id.mhot_rl).performClick();
		SalesHotActivity hot = AppDriver.next(SalesHotActivity.class);
		AppDriver.settle();
		ListView list = (ListView) hot.findViewById(R.id.sales_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(101, ((GoodsBean) list.getAdapter().getItem(0)).goodsId);
	}

	/** A19: typing in the store search finds the goods by its description. */
	@Test
	public void searchFindsGoodsByDescription() throws Exception {
		AppDriver.startServer();
		Activity main = AppDriver.loginToMain();
		main.findViewById(R.id.right_btn_search).performClick();
		StoreSearchActivity search = AppDriver.next(StoreSearchActivity.class);
		search.searchEdit.setText("饼干");
		AppDriver.settle();
		ListView list = (ListView) search.findViewById(R.id.listview);
		assertEquals(102, ((GoodsBean) list.getAdapter().getItem(0)).goodsId);
	}
}
