/*
 * Shows the back-to-top button once the store scroll view is scrolled down far enough, and hides
 * it otherwise.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.view.ScrollViewListener;

class StoreLayoutChangeListener implements ScrollViewListener {
	final MainStoreFragment fragment;
	StoreLayoutChangeListener(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the vertical offset t counts. At 1920 or more the button shows, and at 1919 it is
		// hidden.
		if (t >= 1920) {
			fragment.toTopButton.setVisibility(View.VISIBLE);
		} else {
			fragment.toTopButton.setVisibility(View.GONE);
		}
	}
}
