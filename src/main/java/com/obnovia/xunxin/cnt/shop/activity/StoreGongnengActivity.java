/*
 * Shows the feature introduction page in a WebView, with a back button and a share button in the
 * title bar. onCreate builds the page URL by formatting the features_weburl string resource with a
 * fixed host. Only after that does it call initWebView, which loads the URL and attaches
 * StoreGongnengWebViewClient.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class StoreGongnengActivity extends BaseActivity  {
	private String tag = "StoreGongnengActivity";
	private WebView webView = null;
	String webUrl;
	String title = "功能介绍";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_gongneng_activity);
		
		TitleBar titleBar = this.getTitleBar();
		titleBar.setTitle("功能介绍", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new OnClickListener() {
			
			public void onClick(View v) {
				
				StoreGongnengActivity.this.onBackPressed();
				
			}
		});
		titleBar.setRightButton(R.drawable.goods_look_share, new StoreGongnengShareListener(this));
		this.initExtras();
		// Must be set before initWebView runs, since initWebView loads whatever webUrl holds at
		// that moment.
		webUrl = String.format(getResources().getString(R.string.features_weburl),
					"http://downloads.example");
		this.initWebView();
	}
	private void initExtras() {
		
	}
	private void initWebView() {
		this.webView = (WebView)findViewById(R.id.webview);
		
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		this.webView.loadUrl(this.webUrl);
		// The client is attached after loadUrl has been issued; from then on it handles the page's
		// navigation callbacks.
		this.webView.setWebViewClient(new StoreGongnengWebViewClient(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
