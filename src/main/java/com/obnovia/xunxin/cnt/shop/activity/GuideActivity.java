/*
 * Runs an animated intro screen. onCreate starts a pulsing button, a swinging hand image and a
 * frame animation on the helicopter image, and a tap on the button goes to SkipGuideListener.
 * playAnimation moves a given view along a curved, growing path and then makes a second move. It
 * also prepares a MediaPlayer for a sound clip and attaches a GuideAnimationListener to the
 * animation. onDestroy removes messages 0 to 5 from the GuideHandler and releases the player if it
 * is still playing.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.xunxin.cnt.qpyc.R;

public class GuideActivity extends Activity {
	ImageView comeOnButton;
	ImageView handImage;
	ImageView unusedImage;
	ImageView welcomeImage;
	ImageView houseImage;
	ImageView extraImage;
	ImageView helicopterImage;
	MediaPlayer player;
	float density;
	Context context;

	/**
	 * onCreate replaces this with ChannelUtil.getScreenSize; playAnimation reads its width for the
	 * second move.
	 */
	Point screenSize = new Point();
	boolean started = false;
	GuideHandler handler = new GuideHandler(this);

	/**
	 * fromLoc and toLoc hold x,y in pixels. Only their differences are used, because
	 * TranslateAnimation deltas are relative to the view's own position. toLoc[0] is overwritten
	 * further down, so the caller's array changes.
	 */
	final void playAnimation(final View view, int[] fromLoc, int[] toLoc) {
		int xStart = fromLoc[0];
		int yStart = fromLoc[1];
		int xEnd = toLoc[0];
		int yEnd = toLoc[1];
		int xGap = xEnd - xStart;
		int yGap = yEnd - yStart;

		// X accelerates while Y decelerates over the same 3000 ms, so the combined path curves
		// instead of running straight. For example, from (100,800) to (500,200) the deltas are 400
		// and -600.
		TranslateAnimation ta = new TranslateAnimation(0, xGap, 0, 0);
		ta.setInterpolator(new AccelerateInterpolator());
		ta.setRepeatCount(0);
		ta.setFillAfter(false);
		ta.setDuration(3000);

		TranslateAnimation ta1 = new TranslateAnimation(0, 0, 0, yGap);
		ta1.setInterpolator(new DecelerateInterpolator());
		ta1.setRepeatCount(0);
		ta1.setFillAfter(false);
		ta1.setDuration(3000);

		// The view grows from 40% to full size around its own centre during the first 2000 ms.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.4f, 1, 0.4f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(2000);
		scaleAnim.setRepeatCount(0);
		scaleAnim.setFillAfter(true);

		// Passing false keeps each child's own interpolator rather than one shared interpolator
		// for the set.
		AnimationSet as = new AnimationSet(false);
		as.setFillAfter(false);
		as.addAnimation(ta1);
		as.addAnimation(ta);
		as.addAnimation(scaleAnim);

		// Second phase: from 3000 ms it moves right by 7/12 of the screen width and up 200 px over
		// 2000 ms, ending at 5000 ms. A 1080 px wide screen gives 630 px. The set's fill-after is
		// false, so the view returns to its place when the animation ends.
		toLoc[0] = screenSize.x * 7 / 12;
		TranslateAnimation jieMenTa = new TranslateAnimation(0, toLoc[0], 0, 0);
		jieMenTa.setInterpolator(new DecelerateInterpolator());
		jieMenTa.setRepeatCount(0);
		jieMenTa.setFillAfter(false);
		jieMenTa.setDuration(2000);
		jieMenTa.setStartOffset(3000);

		TranslateAnimation jieMenTa1 = new TranslateAnimation(0, 0, 0, -200);
		jieMenTa1.setInterpolator(new AccelerateInterpolator());
		jieMenTa1.setRepeatCount(0);
		jieMenTa1.setFillAfter(false);
		jieMenTa1.setDuration(2000);
		jieMenTa1.setStartOffset(3000);

		as.addAnimation(jieMenTa1);
		as.addAnimation(jieMenTa);

		// The player is only created and set to full volume here; this method does not start it.
		player = MediaPlayer.create(this, R.raw.feiji);
		player.setVolume(1, 1);

		view.startAnimation(as);
		as.setAnimationListener(new GuideAnimationListener(this, view));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);

		context = this;
		density = this.getResources().getDisplayMetrics().density;
		
		screenSize = ChannelUtil.getScreenSize(context);

		comeOnButton = (ImageView) findViewById(R.id.come_on_bt);
		Animation la = AnimationUtils.loadAnimation(getBaseContext(), R.anim.xiadan_dong);
		comeOnButton.startAnimation(la);

		handImage = (ImageView) findViewById(R.id.shoushi_img);
		// CycleInterpolator(200) over 200000 ms gives 200 oscillations of about one second each
		// along the diagonal from (0,-28) toward (28,0), beginning after a one-second offset.
		TranslateAnimation handsTa = new TranslateAnimation(0, 28.0f, -28.0f, 0);
		handsTa.setInterpolator(new CycleInterpolator(200));
		handsTa.setDuration(200000);
		handsTa.setStartOffset(1000);
		handImage.setAnimation(handsTa);

		helicopterImage = (ImageView) findViewById(R.id.helicopter);
		// If the frame-animation resource fails to load, the guide pages open and this activity
		// finishes. onCreate still goes on with the lines below.
		try {
			helicopterImage.setBackgroundResource(R.anim.helicopter);
		} catch (Exception e) {
			// 动画加载失败时直接进入引导页
			Intent intent = new Intent();
			intent.setClass(context, GuidePageActivity.class);
			startActivity(intent);
			GuideActivity.this.finish();
		}
		welcomeImage = (ImageView) findViewById(R.id.xx_welcome_qj);
		houseImage = (ImageView) findViewById(R.id.house_img);

		comeOnButton.setOnClickListener(new SkipGuideListener(this));
	}

	@Override
	protected void onDestroy() {
		comeOnButton = null;
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);
		handler.removeMessages(5);
		handler = null;
		// This release branch runs only while the player is playing, and the helicopter animation
		// is cleared in that same branch.
		if (player != null && player.isPlaying()) {
			if (helicopterImage != null) {
				helicopterImage.clearAnimation();
				helicopterImage = null;
			}
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
