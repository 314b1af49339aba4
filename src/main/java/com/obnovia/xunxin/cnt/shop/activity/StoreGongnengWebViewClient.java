/*
 * WebView client that loads every link the feature page follows in the same WebView.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the feature page's links inside the screen's WebView.
 */
class StoreGongnengWebViewClient extends WebViewClient {
	final StoreGongnengActivity activity;

	StoreGongnengWebViewClient(StoreGongnengActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView that the load was handled here, so no other app is
		// asked to open the link.
		return true;
	}
}
