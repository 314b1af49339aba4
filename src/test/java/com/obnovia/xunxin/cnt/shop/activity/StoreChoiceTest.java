package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Store choice and main screen jobs, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreChoiceTest {

	/** A8 + A10: the first location fix asks for my and nearby stores; a nearby row opens its page. */
	@Test
	public void storeListFillsOnFixAndOpensNearbyStore() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		main.findViewById(R.id.goto_store_ll).performClick();
		AroundStoreListActivity list = next(AroundStoreListActivity.class);
		settle();
		assertEquals(1, list.myStoreList.size());
		assertTrue(list.nearStoreList.size() > 0);
		ListView near = (ListView) list.findViewById(R.id.store_listtwo);
		near.performItemClick(null, 0, 0);
		StoreActivity page = next(StoreActivity.class);
		settle();
		assertEquals(list.nearStoreList.get(0).storeName, ((TextView) page.findViewById(R.id.store_name_tv)).getText().toString());
	}

	/** J1: the tab bar shows each tab's fragment. */
	@Test
	public void tabsSwitchFragments() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		main.findViewById(R.id.rl_sales_tag).performClick();
		assertTrue(main.fragmentManager.findFragmentByTag(MainSalesFragment.class.getName()).isVisible());
		assertFalse(main.fragmentManager.findFragmentByTag(MainStoreFragment.class.getName()).isVisible());
	}
}
