/*
 * Shows the first-run guide as swipeable pages in a ViewPager with a row of dot indicators.
 * onCreate first builds one dot per page, then builds the page views from pageImages. It then
 * hands the activity itself to GuidePagerAdapter and GuidePageChangeListener. The final page shows
 * two images side by side and gets a GuideSlideClickListener.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {

	ViewPager pager;
	private LayoutInflater inflater;
	List pages = new ArrayList();
	/**
	 * Five images make four pages: the first three are full backgrounds and the last two share the
	 * final page.
	 */
	final int[] pageImages = {R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p41, R.drawable.p42};
	private ViewGroup indicatorGroup;
	ImageView[] indicators;
	boolean loaded = false;
	Point screenSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page_activity);

		inflater = LayoutInflater.from(this);
		pager = (ViewPager) findViewById(R.id.testViewPager);
		indicatorGroup = (ViewGroup) findViewById(R.id.view_group);
		screenSize = ChannelUtil.getScreenSize(this);
		
		// Using length - 1 gives four dots, matching the four pages, since the final two images
		// share one page.
		indicators = new ImageView[pageImages.length - 1];
		for (int i = 0; i < indicators.length; i++) {
			ImageView image = new ImageView(this);
			int indicatorSize = 15;
			// Each dot is 15 px square between two transparent 6 px spacers, so neighbouring dots
			// sit 12 px apart. Only the first dot starts focused.
			image.setLayoutParams(new ViewGroup.LayoutParams(indicatorSize, indicatorSize));
			
			ImageView left = new ImageView(this);
			int gap = 6;
			left.setLayoutParams(new ViewGroup.LayoutParams(gap, gap));
			left.setBackgroundColor(Color.TRANSPARENT);
			ImageView right = new ImageView(this);
			right.setLayoutParams(new ViewGroup.LayoutParams(gap, gap));
			right.setBackgroundColor(Color.TRANSPARENT);
			
			indicators[i] = image;

			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}

			indicatorGroup.addView(left);
			indicatorGroup.addView(indicators[i]);
			indicatorGroup.addView(right);
		}

		int i = 0;
		// i is declared outside the loop, so after it ends i is 3 and selects the last two images,
		// pageImages[3] and pageImages[4].
		for (i = 0; i < pageImages.length - 2; i++) {
			View page = inflater.inflate(R.layout.pager_item, null);
			page.setBackgroundResource(pageImages[i]);
			pages.add(page);
		}

		View page = inflater.inflate(R.layout.pager_item, null);
		LinearLayout lastLayout = (LinearLayout) page.findViewById(R.id.last_img);
		ImageView leftImg = (ImageView) page.findViewById(R.id.last_left);
		ImageView rightImg = (ImageView) page.findViewById(R.id.last_right);
		// The final page reuses pager_item but shows its last_img row with two half images instead
		// of a background.
		lastLayout.setVisibility(View.VISIBLE);
		leftImg.setBackgroundResource(pageImages[i]);
		rightImg.setBackgroundResource(pageImages[i + 1]);
		
		page.setOnClickListener(new GuideSlideClickListener(this, leftImg, rightImg, lastLayout));
		pages.add(page);

		pager.setAdapter(new GuidePagerAdapter(this));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
		
	}

	@Override
	protected void onDestroy() {
		pages.clear();
		pages = null;
		pager = null;
		super.onDestroy();
	}
	
}
