/*
 * Hosts the registration screen as a ViewPager of fragments under a row of two tab headers.
 * onCreate stores the activity in a static field, builds the title bar and looks up the views.
 * initData then fills the fragment list, crops the tab indicator to half the screen width, and
 * wires tab clicks and page changes. selectTab keeps the header selection in step with the page
 * shown, and onDestroy clears the static field.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.adapter.TabPagerAdapter;
import com.obnovia.xunxin.cnt.qpyc.view.BaseFragmentActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TitleBar titleBar = null;
	RelativeLayout commonTab, telTab;
	ImageView tabIndicator;
	ViewPager viewPager;
	public LinearLayout loadingView;
	private TabPagerAdapter pagerAdapter;
	private List fragments;
	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the live screen only between those
	 * calls.
	 */
	private static LoginRegisterActivity instance;
	private Point screenSize = new Point();
	/**
	 * Static and package-visible, so other classes of this package can read the indicator width;
	 * it is written by initData.
	 */
	static int screenHalfWidth;

	/**
	 * Position 0 selects the phone tab and 1 selects the common tab; any other value leaves the
	 * selection unchanged.
	 */
	void selectTab(int position) {
		if (position == 0) {
			clearSelection();
			telTab.setSelected(true);
		} else if (position == 1) {
			clearSelection();
			commonTab.setSelected(true);
		}
	}

	/**
	 * Returns the instance stored by onCreate; when none is stored, it constructs a new object and
	 * caches it.
	 */
	public static LoginRegisterActivity getInstance() {
		if (instance == null) {
			instance = new LoginRegisterActivity();
		}
		return instance;
	}

	private void initViews() {
		telTab = (RelativeLayout) findViewById(R.id.telregister_rl);
		commonTab = (RelativeLayout) findViewById(R.id.common_rl);
		tabIndicator = (ImageView) findViewById(R.id.credit_top_line);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		loadingView = (LinearLayout) findViewById(R.id.xunxin_waiting);
	}

	/**
	 * 初始化数据，同时加载各Fragment
	 */
	@SuppressWarnings("deprecation")
	private void initData() {
		screenSize = ChannelUtil.getScreenSize(this);
		// A screen 1080 px wide gives 540, the width of each tab and of its indicator.
		screenHalfWidth = screenSize.x / 2;
		fragments = new ArrayList();
		TelRegisterFragment tabTelFragment = new TelRegisterFragment();
		fragments.add(tabTelFragment);
		// 底部菜单条滑动
		Bitmap bmpTabLine = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_line);
		// Keeps only the left screenHalfWidth pixels of the line image; Bitmap.createBitmap throws
		// if the drawable is narrower than that.
		bmpTabLine = Bitmap.createBitmap(bmpTabLine, 0, 0, screenHalfWidth, bmpTabLine.getHeight());
		tabIndicator.setImageBitmap(bmpTabLine);
		commonTab.setOnClickListener(new TabClickListener(this, 1));
		telTab.setOnClickListener(new TabClickListener(this, 0));
		// Only TelRegisterFragment is in the list, so the pager holds a single page.
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// Matches what selectTab(0) would set for the first page, without waiting for a
		// page-change event.
		telTab.setSelected(true);
	}

	public void clearSelection() {
		telTab.setSelected(false);
		commonTab.setSelected(false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginregister_activity);
		instance = this;
		titleBar = getTitleBar();
		titleBar.setTitle("", Color.rgb(255, 255, 255));
		titleBar.setLeftButton(R.drawable.back_btn, new RegisterFinishClickListener(this));
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
