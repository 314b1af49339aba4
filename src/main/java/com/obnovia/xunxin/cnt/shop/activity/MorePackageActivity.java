/*
 * Shows plugin entries in a GridView under a titled bar with a back button, with the loading and
 * item clicks handled by LoadAppsTask and AppItemClickListener, both given this activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.AttachmentGridAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：获取插件信息，使用GridView展示。
 */


public class MorePackageActivity extends BaseActivity {

	GridView appList;
	/**
	 * These package-private fields are reachable by the helper classes in this package that get
	 * this activity, such as LoadAppsTask.
	 */
	List plugins = new ArrayList();
	AttachmentGridAdapter appAdapter;
	LinearLayout waitingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morepackage_activity);

		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("更多插件", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new MorePackageFinishListener(this));

		appList = (GridView) findViewById(R.id.Applist);
		// The adapter is created here but not set on the grid in this method.
		appAdapter = new AttachmentGridAdapter(MorePackageActivity.this);
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		// 用来获取App的信息（功能）
		new LoadAppsTask(this).execute("");
		appList.setOnItemClickListener(new AppItemClickListener(this));
	}
}
