/*
 * Handles the guide's start button: it stops the hint animations, plays a frame animation on the
 * welcome image and schedules message 2 on the activity handler. The started flag makes later taps
 * do nothing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.R;

class SkipGuideListener implements View.OnClickListener

{

	final GuideActivity activity;



	SkipGuideListener(GuideActivity activity)

	{

		this.activity = activity;

	}



	@Override

	public void onClick(View v)

	{

		// Guards against a second tap scheduling message 2 again.
		if (activity.started) return;



		activity.handImage.clearAnimation();

		activity.handImage.setVisibility(View.GONE);

		activity.comeOnButton.clearAnimation();


		activity.started = true;

		try

		{

			activity.welcomeImage.setBackgroundResource(R.anim.xinhao_line);

			AnimationDrawable frameAnimation = (AnimationDrawable) activity.welcomeImage.getBackground();

			frameAnimation.start();

			// Message 2 follows 500 ms after the frame animation starts.
			activity.handler.sendEmptyMessageDelayed(2, 500);

		}

		catch (Exception ex)

		{

			// If the animation cannot be set up or started, message 2 is still sent, sooner, after
			// 200 ms.
			activity.handler.sendEmptyMessageDelayed(2, 200);

		}

	}

}
