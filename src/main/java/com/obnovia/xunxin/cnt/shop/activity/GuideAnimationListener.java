/*
 * Drives the guide screen's intro animation. On start it shows the view, starts the player and
 * schedules message 3 on the activity handler for 3 s later. On end it hides the view and stops
 * the player if it is still playing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener

{

	final GuideActivity activity;
	private final View view;



	GuideAnimationListener(GuideActivity activity, View view)

	{

		this.activity = activity;
		this.view = view;

	}



	@Override

	public void onAnimationEnd(Animation arg0)

	{

		this.view.setVisibility(View.GONE);

		// The end callback checks the player for null, but the start callback below uses it
		// directly.
		if (activity.player != null)

		{


			if (activity.player.isPlaying())

			{

				activity.player.stop();

			}

		}

	}



	@Override

	public void onAnimationRepeat(Animation arg0)

	{


	}



	@Override

	public void onAnimationStart(Animation arg0)

	{

		view.setVisibility(View.VISIBLE);

		activity.player.start();

		activity.handler.sendEmptyMessageDelayed(3, 3000);

	}



}
