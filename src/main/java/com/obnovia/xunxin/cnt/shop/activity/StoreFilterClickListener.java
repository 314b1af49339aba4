/*
 * Opens the side menu at index 0 through the fragment's main callback when the filter control is
 * tapped.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreFilterClickListener implements View.OnClickListener {
	final MainStoreFragment fragment;
	StoreFilterClickListener(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public void onClick(View arg0) {
		fragment.mainCallback.openMenu(0);
	}
}
