/*
 * Builds a WebView in code as the activity's whole content, installs a default WebViewClient and
 * only then loads the URL from the weburl extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given in the "weburl" extra inside the app.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Links open in this view rather than in the browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
