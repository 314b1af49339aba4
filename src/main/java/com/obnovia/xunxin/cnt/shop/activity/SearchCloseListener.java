/*
 * Click listener that closes the search screen by finishing the SearchActivity it was built with.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {

	final SearchActivity activity;
	
	SearchCloseListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
