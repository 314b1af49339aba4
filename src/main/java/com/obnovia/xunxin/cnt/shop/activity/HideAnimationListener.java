/*
 * Animation listener that sets the chat attachment panel to GONE once the hide animation ends, so
 * the panel stops taking layout space after the animation has played.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener{
	
	final ChatDetailActivity activity;

	HideAnimationListener( ChatDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.attachmentPanel.setVisibility(View.GONE);
	}
}
