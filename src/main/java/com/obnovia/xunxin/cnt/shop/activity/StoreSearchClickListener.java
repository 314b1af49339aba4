/*
 * Opens StoreSearchActivity with an intent built by the fragment's createIntent helper.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class StoreSearchClickListener implements View.OnClickListener {
	final MainStoreFragment fragment;
	StoreSearchClickListener(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public void onClick(View v) {
		Intent intent = fragment.createIntent(fragment.context, StoreSearchActivity.class);
		fragment.startActivity(intent);
	}
}
