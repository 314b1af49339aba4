/*
 * Animation listener that sends the shake request only when the split-image animation finishes, so
 * the request follows the visual effect.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.animation.Animation;

import com.obnovia.lib.xxcnt.qpyc.service.CommentService;

/**
 * When the shake animation ends, asks the server for this shake's outcome (reply what 101).
 */
class ShakeAnimationListener implements Animation.AnimationListener {
	final StoreSharkActivity activity;

	ShakeAnimationListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The request carries the activity's handler and requestCodeExchange, so that handler
		// receives the reply under that code.
		new CommentService(activity, activity.handler, activity.requestCodeExchange).loadReplies(activity.getStoreId());
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
