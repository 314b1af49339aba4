/*
 * Animation listener that sets the given view's visibility at the animation's edges. The view
 * shows only while the animation runs.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.view.animation.Animation;

/** Shows the logo while its animation plays and hides it at the end, so it does not jump back. */
/*default*/ class SplashAnimationListener implements Animation.AnimationListener {

	/**
	 * Held for the splash screen, but none of the callbacks read it.
	 */
	final SplashActivity activity;
	private final View view;

	/*default*/ SplashAnimationListener(SplashActivity splashActivity, View view) {
		activity = splashActivity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Made visible at the start, so a view hidden in the layout appears only once animating.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps the view's space, so the layout around it does not
		// shift.
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
