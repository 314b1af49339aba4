/*
 * Click handler that hides the store-list activity's emptyLayout with GONE, so it no longer takes
 * up space.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class HideClickListener implements View.OnClickListener{

	final AroundStoreListActivity activity;
	
	HideClickListener(AroundStoreListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.emptyLayout.setVisibility(View.GONE);
	}

}
