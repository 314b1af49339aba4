/*
 * Tap handler for the filter reset control. Like StoreFilterClickListener, it opens the side menu
 * at index 0.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreFilterResetClickListener implements View.OnClickListener {
	final MainStoreFragment fragment;
	StoreFilterResetClickListener(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public void onClick(View arg0) {
		fragment.mainCallback.openMenu(0);
	}
}
