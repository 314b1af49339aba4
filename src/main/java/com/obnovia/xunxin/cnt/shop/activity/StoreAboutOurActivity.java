/*
 * About screen that shows the app version and rows opening GuideActivity, StoreGongnengActivity
 * and StoreyijianActivity, checking for an update, or sharing the app as text. initViews registers
 * DownloadCompleteReceiver for the system download-complete broadcast and UpdateReceiver for
 * "action.DownGengXin2", and onDestroy unregisters both, so the two steps must stay paired. The
 * update row checks connectivity before starting UpdateCheckThread.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

public class StoreAboutOurActivity extends BaseActivity  implements View.OnClickListener{
	
	private LinearLayout homeLayout,featuresLayout,helpLayout,updateLayout,shareLayout; 
	private TextView versionText;
	private String logTag = "StoreAboutOurActivity";
	 
	String downloadUrl = "";

	private Handler handler = new Handler();

	String downloadPath;

	DownloadManager downloadManager;
	
	DownloadManager.Request downloadRequest;
	
	private DownloadCompleteReceiver downloadReceiver;
	
	private void initData() {
  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, so this relies on initViews having run in onCreate.
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(updateReceiver);
	}

	private void initViews() {
		downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
		
		downloadReceiver = new DownloadCompleteReceiver(StoreAboutOurActivity.this);
		// Registered on the activity, so it receives download completions only while this screen
		// is alive.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	
		homeLayout = (LinearLayout)findViewById(R.id.huanying_ll);
		this.featuresLayout= (LinearLayout)findViewById(R.id.gongneng_ll);

		this.helpLayout = (LinearLayout)findViewById(R.id.bangzhu_ll);
		this.updateLayout = (LinearLayout)findViewById(R.id.gengxin_ll);	

		versionText = (TextView)findViewById(R.id.our_version_tv);
		
		shareLayout = (LinearLayout)findViewById(R.id.fenxiang_ll);

		try {
			// Reads versionName from the package's own PackageInfo, e.g. "1.2" shows as "V1.2版";
			// if the lookup fails, the text keeps its layout value.
			String versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText("V"+versionname+"版");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		homeLayout.setOnClickListener(this);
		this.featuresLayout.setOnClickListener(this);
		this.helpLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		//注册更新广播接收器
		IntentFilter filter;
		filter = new IntentFilter();
		filter.addAction("action.DownGengXin2");
		registerReceiver(updateReceiver, filter);
	}


	/**
	 * A field initializer, so the receiver exists before onCreate reaches initViews and registers
	 * it.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_aboutour_activity);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("关于"+this.getResources().getString(R.string.app_name), Color.rgb(0xff, 0xff, 0xff));
		titleBar.setLeftButton(R.drawable.back_btn, new StoreAboutBackListener(this));
		
		this.initViews();
		this.initData();
	}

	public void onClick(View v) {
		switch(v.getId()){		
		case R.id.huanying_ll:
			// Rows open their screens without finishing this one, so Back returns here.
			startActivity(createIntent(this, GuideActivity.class));
			
			break;
		case R.id.gongneng_ll:
			startActivity(createIntent(this, StoreGongnengActivity.class));
						
			break;
		case R.id.bangzhu_ll:
			Intent helpIntent = createIntent(this, StoreyijianActivity.class);			
			helpIntent.putExtra("xunxin",0);			
			startActivity(helpIntent);			
			break;
		case R.id.gengxin_ll:
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, so both the null and
			// not-available cases show the toast and no check starts.
			if (networkInfo == null || ! networkInfo.isAvailable()) {
				Toast.makeText(this, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			}
			else{
 				new UpdateCheckThread(this).start();
			}
			break;
		case R.id.fenxiang_ll:	
			StoreStorage.getInstance().loadStore();
  			// Formats share_cntmsg with one fixed argument and offers it as plain text through a
  			// chooser, so the user picks the app to send with.
  			String message = String.format(this.getResources().getString(R.string.share_cntmsg), 
					"http://share.example");					
			
			Intent cntIntent = new Intent(Intent.ACTION_SEND);
			cntIntent.setType("text/plain");
			cntIntent.putExtra(Intent.EXTRA_TEXT, message);
			startActivity(Intent.createChooser(cntIntent, "分享给我的朋友"));
			
			break;
		default:
			break;
		}
	}

	
}
