/*
 * Moves the register screen's tab indicator as the pager scrolls, and rebinds a tab's click
 * listener when a page is selected.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final LoginRegisterActivity activity;

	TabPageChangeListener(LoginRegisterActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// The indicator offset is the page base (0, or screenHalfWidth for page 1) plus
		// screenHalfWidth times the drag fraction. For example, halfway out of page 0 gives 0.5
		// times screenHalfWidth. Other positions get only the drag part.
		Matrix matrix = new Matrix();

		switch (position) {

		case 0:

			matrix.setTranslate(0, 0);

			break;
		case 1:

			matrix.setTranslate(LoginRegisterActivity.screenHalfWidth, 0);

			break;

		}

		matrix.postTranslate(LoginRegisterActivity.screenHalfWidth
				* positionOffset, 0);

		activity.tabIndicator.setImageMatrix(matrix);

	}

	@Override
	public void onPageSelected(int pagePosition) {

		// Each new TabClickListener also calls selectTab, so selecting a page highlights its tab
		// as well.
		if (pagePosition == 0)
			activity.telTab.setOnClickListener(new TabClickListener(
					activity, 0));
		else if (pagePosition == 1)
			activity.commonTab.setOnClickListener(new TabClickListener(
					activity, 1));

	}

}
