/*
 * Reacts to the side menu opening and closing. Opening clears backToExit and refreshes the credit,
 * present and order counts. Closing sets backToExit again.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.xunxin.cnt.qpyc.view.widget.menu.ToggleCallback;

class MainStateListener implements ToggleCallback {

	final MainActivity activity;

	MainStateListener(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onOpened() {
		this.activity.backToExit = false;

		final int num = StoreStorage.getInstance().getSumScore();
		this.activity.creditNumView.setText(String.valueOf(num));
		this.activity.presentNumView.setText(String.valueOf(StoreStorage
				.getInstance().getPresentNum()));
		final String storeId = this.activity.getStoreId();

		// Orders are recounted from the database each time the menu opens, instead of being read
		// from the order number cached in StoreStorage.
		this.activity.orderNumView.setText(String.valueOf(OrderDao
				.getInstance().countOrders(storeId, -1)));

	}

	@Override
	public void onClosed() {

		this.activity.backToExit = true;

	}

}
