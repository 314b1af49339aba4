package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/** Once the tab line's slide has ended, lays the line out under the selected tab and drops the slide. */
class BottomLineLayoutListener implements View.OnLayoutChangeListener {
	final MainActivityAnimationListener listener;

	BottomLineLayoutListener(MainActivityAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Removed first, since the layout call below causes another layout change that would call
		// this again.
		v.removeOnLayoutChangeListener(this);
		// Tab index times tab width: tab 2 at 360 px puts the line's left at 720, keeping its
		// width right minus left.
		int x = MainActivity.currentTab * MainActivity.tabWidth;
		v.clearAnimation();
		v.layout(x, top, x + right - left, bottom);
	}
}
