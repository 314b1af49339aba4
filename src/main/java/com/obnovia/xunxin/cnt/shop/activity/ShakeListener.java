/*
 * Shake callback that gates and starts one draw; the draw ends with the request that
 * ShakeAnimationListener sends.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.view.ShakeDetector;

/**
 * A shake while shakes are left and no draw is pending starts the draw: progress, sound and the
 * split-image animation, whose end sends the request.
 */
class ShakeListener implements ShakeDetector.OnShakeListener {
	final StoreSharkActivity activity;

	ShakeListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		// The visible progress layout serves as the busy flag: a second shake during a draw is
		// dropped. A shakeLevel of zero or below ignores all shakes.
		if (activity.shakeLevel <= 0 || activity.progressLayout.getVisibility() == View.VISIBLE)
			return;
		// Shown before the sound and animation start, so the busy flag is set at once.
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.playShakeSound();
		activity.startShakeAnimation();
	}
}
