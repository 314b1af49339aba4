/*
 * Opens the around-store list from the store fragment, reusing the fragment's store intent and
 * marking the entry path with "comein_type" 1.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class AroundStoreOpenListener implements View.OnClickListener {
	final MainStoreFragment fragment;
	AroundStoreOpenListener(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public void onClick(View v) {
		// getStoreIntent supplies the base intent. setClass only retargets it, so any extras
		// already on it are carried over.
		Intent intent = fragment.getStoreIntent();
		intent.setClass(fragment.getActivity(), AroundStoreListActivity.class);
		intent.putExtra("comein_type", 1);
		fragment.startActivity(intent);
	}
}
