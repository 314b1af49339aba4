/*
 * Callback that hides the type fragment's loading layout and loading text and stops the
 * swipe-refresh spinner.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;

class HideLoadingCallback implements ActionCallback {
	final MainTypeFragment fragment;
	HideLoadingCallback(MainTypeFragment main) {
		this.fragment = main;
	}
	@Override
	public void onAction() {
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.loadingTv.setVisibility(View.GONE);
		fragment.swipeRefresh.setRefreshing(false);
	}
}
