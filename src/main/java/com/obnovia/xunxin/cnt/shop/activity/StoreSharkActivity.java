/*
 * Shake-for-prize screen. onCreate requests the store's comments through CommentService with the
 * handler and finds the prize and shake views. It also builds a ShakeDetector with a ShakeListener
 * and registers a receiver for the exchange-refresh broadcast. The public methods supply the
 * screen's feedback: startShakeAnimation moves the two halves of the picture apart and back, the
 * play methods give sound and vibration, and showPrize fills and slides the prize panel. onDestroy
 * stops the detector and the current player and unregisters the receiver that onCreate registered.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.lib.xxcnt.qpyc.service.CommentService;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.ShakeDetector;

import java.util.ArrayList;
import java.util.List;

public class StoreSharkActivity extends BaseActivity
{
	private RelativeLayout shakeUpLayout;
	
	private RelativeLayout shakeDownLayout;
	private RelativeLayout prizeLayout;
	LinearLayout progressLayout;
	RelativeLayout prizeOneLayout;
	TextView restText;
	private ImageView prizeImage;
	private TextView prizeName;
	Present prize;
	Exchange resultItem;
	private ImageView sharkBackImage;
	private ImageView sharkPresentImage;
	private DisplayImageOptions imageOptions;
	ShakeDetector shakeDetector = null;
	private final int requestCodeComment = 100;
	final int requestCodeExchange = 101;
	
	
	int shakeLevel = 0;
	int animationCount = 0;
	int retryCount = 0;
	
	private int shakeCounter = 0;
	private int restCount = 0;
	
	Vibrator vibrator;
	MediaPlayer mediaPlayer;

	private List prizes = new ArrayList();
	int hitCount = 0;
	
	public void startShakeAnimation()
	{
		// The true argument makes both translations share one interpolator. Type 1 is
		// Animation.RELATIVE_TO_SELF, so each offset is a fraction of the moving view's own size:
		// a Y end of -0.5 moves the upper half up by half its height.
		AnimationSet mAnimationSet = new AnimationSet(true);

		TranslateAnimation mTranslateAnimationup = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.5f);
		mTranslateAnimationup.setDuration(1000);

		TranslateAnimation mTranslateAnimationDown = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 0.5f);
		mTranslateAnimationDown.setDuration(1000);
		// The second leg waits 1000 ms, so it begins when the first ends and the whole set lasts
		// 2000 ms.
		mTranslateAnimationDown.setStartOffset(1000);

		mAnimationSet.addAnimation(mTranslateAnimationup);
		mAnimationSet.addAnimation(mTranslateAnimationDown);

		shakeUpLayout.startAnimation(mAnimationSet);// 动画效果

		// The listener is attached only to the upper set; the lower set below uses the same
		// timing, so both halves finish together.
		mAnimationSet.setAnimationListener(new ShakeAnimationListener(this));
		
		AnimationSet mAnimationSet2 = new AnimationSet(true);
		// Mirror of the upper set: the lower half first moves down by half its height, then the
		// opposite way after the same 1000 ms offset.
		TranslateAnimation mTranslateAnimationup2 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 0.5f);
		mTranslateAnimationup2.setDuration(1000);

		TranslateAnimation mTranslateAnimationDown2 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.5f);
		mTranslateAnimationDown2.setDuration(1000);
		mTranslateAnimationDown2.setStartOffset(1000);

		mAnimationSet2.addAnimation(mTranslateAnimationup2);
		mAnimationSet2.addAnimation(mTranslateAnimationDown2);

		shakeDownLayout.startAnimation(mAnimationSet2);// 动画效果
	}

	
	public void showPrize(Present currentPrize)
	{
		new Present();
		// The image is requested only when the prize has a non-empty URL; otherwise the image view
		// keeps whatever it showed before.
		if (!TextUtils.isEmpty(currentPrize.purl))
		{
			ImageLoader.getInstance().displayImage(currentPrize.purl, prizeImage, imageOptions);
		}
		prizeName.setText(currentPrize.name);
		progressLayout.setVisibility(View.GONE);
		prizeOneLayout.setVisibility(View.VISIBLE);
		TranslateAnimation mTranslateAnimation3 = null;
		AnimationSet mAnimationSet3 = new AnimationSet(true);
		// A Y end of 1.0 relative to itself moves the prize layout down by its full height over
		// 1000 ms.
		mTranslateAnimation3 = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
		mTranslateAnimation3.setDuration(1000);
		// setFillEnabled makes the set honour fillBefore, and fillAfter keeps the panel at its
		// moved position once the animation ends instead of jumping back.
		mAnimationSet3.setFillEnabled(true);
		mAnimationSet3.setFillAfter(true);
		mAnimationSet3.setFillBefore(true);
		mAnimationSet3.addAnimation(mTranslateAnimation3);
		prizeLayout.startAnimation(mAnimationSet3);
	}

	
	public void playShakeSound()
	{
		// Each play method creates a fresh player and stores it in this field, so onDestroy stops
		// whichever one was created last.
		mediaPlayer = MediaPlayer.create(this, R.raw.shake_sound_male1);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
		// A repeat index of -1 plays the vibration pattern once without looping.
		vibrator.vibrate(new long[]{}, -1);
	}
	
	
	public void playMatchSound()
	{
		mediaPlayer = MediaPlayer.create(this, R.raw.shake_match2);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
	}
	
	public void playNoMatchSound()
	{
		mediaPlayer = MediaPlayer.create(this, R.raw.shake_nomatch3);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
	}
	
	
	public void playLuckySound()
	{
		mediaPlayer = MediaPlayer.create(this, R.raw.shakelucky_firework_sound4);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
	}

	/**
	 * Field initialisers run when the activity is constructed, so handler and refreshReceiver
	 * already exist when onCreate passes or registers them, even though refreshReceiver is
	 * declared after onCreate.
	 */
	Handler handler = new StoreSharkHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storeshark_activity);
		
		new CommentService(this,handler,requestCodeComment).loadComments(getStoreId());

		sharkBackImage = (ImageView) findViewById(R.id.shark_back_iv);
		sharkPresentImage = (ImageView) findViewById(R.id.shark_present_iv);

		prizeLayout = (RelativeLayout) findViewById(R.id.jiangping_rl);
		progressLayout = (LinearLayout) findViewById(R.id.progress_ll);
		prizeOneLayout = (RelativeLayout) findViewById(R.id.jiangpingone_rl);
		
		prizeImage = (ImageView) findViewById(R.id.jiaping_iv);
		prizeName = (TextView) findViewById(R.id.jiaping_name);
		
		sharkBackImage.setOnClickListener(new SharkBackClickListener(this));
		sharkPresentImage.setOnClickListener(new SharkPresentClickListener(this));
		
		// Application-wide rounded options, used by showPrize when it loads the prize picture.
		imageOptions = XunXinApplication.roundedEmptyPhotoOptions();
		
		restText = (TextView) findViewById(R.id.rest_text);

		// Taken from the application context; playShakeSound needs it to be set.
		vibrator = (Vibrator) getApplication().getSystemService(this.VIBRATOR_SERVICE);

		prizeOneLayout.setOnClickListener(new PrizeOneClickListener(this));
		
		shakeUpLayout = (RelativeLayout) findViewById(R.id.shakeImgUp);
		shakeDownLayout = (RelativeLayout) findViewById(R.id.shakeImgDown);
		
		shakeDetector = new ShakeDetector(this);
		// The listener holds this activity, and it is the path by which a detected shake reaches
		// this screen.
		shakeDetector.setOnShakeListener(new ShakeListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshexchange");
		// Registered here and unregistered in onDestroy; the two must stay paired, because
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered.
		registerReceiver(refreshReceiver, filter);
	}

	private BroadcastReceiver refreshReceiver = new StoreSharkReceiver(this);

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The null check keeps onDestroy from failing if the detector was never built.
		if (shakeDetector != null)
		{
			shakeDetector.stop();
		}
		if (mediaPlayer != null)
		{
			mediaPlayer.stop();
		}
		// Cleared after stopping so the activity no longer refers to the stopped player.
		mediaPlayer = null;
		unregisterReceiver(refreshReceiver);
	}
}
