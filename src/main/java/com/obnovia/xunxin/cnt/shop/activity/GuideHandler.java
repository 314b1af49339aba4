/*
 * Runs the animated splash screen as a sequence of steps keyed by message number on the UI thread.
 * Step 2 starts the visuals and sound and schedules steps 1 and 5, step 3 schedules step 4, and
 * step 4 makes a tap on the welcome image skip to the guide pages, while step 0 goes straight to
 * login. Every step reads views and sizes from GuideActivity. The activity is held weakly so
 * delayed messages do not keep a closed screen alive, and they do nothing once it is gone.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.obnovia.xunxin.cnt.qpyc.R;

import java.lang.ref.WeakReference;

/**
 * 启动界面
 */
/*default*/ class GuideHandler extends Handler {

    WeakReference activityRef;
    /*default*/ GuideHandler(GuideActivity activity) {
        activityRef = new WeakReference(activity);
    }
    /**
     * 处理开场动画
     */
    @Override
    public void handleMessage(Message msg) {
        final GuideActivity activity = (GuideActivity)activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
        case 0:
            Intent intent = new Intent();
            intent.setClass(activity.context, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            break;

        case 1:
            AnimationDrawable comeLogo = (AnimationDrawable) activity.helicopterImage.getBackground();
            // Frame animation set to loop, so the helicopter keeps animating while it moves.
            comeLogo.setOneShot(false);
            comeLogo.start();
            int[] from = new int[2];
            int[] to   = new int[2];
            // The start x is 48 dp in pixels, rounded: a density of 2.0 gives 48*2+0.5 = 96.5,
            // cast to 96. The target is the horizontal centre at 33/64 of the height, so a
            // 1080x1920 screen gives (540, 990).
            from[0] = (int)(48 * activity.density + 0.5f);
            from[1] = 0;
            to[0]   = (1 * activity.screenSize.x) / 2;
            to[1]   = (33 * activity.screenSize.y) / 64;
            activity.playAnimation(activity.helicopterImage, from, to);
            break;

        case 2:
            //启动动画
            activity.welcomeImage.clearAnimation();
            // Resource id 0 removes the background drawable.
            activity.welcomeImage.setBackgroundResource(0);

            activity.houseImage.setVisibility(View.VISIBLE);

            // Failures in sound setup are only printed, and the animation steps below still run.
            MediaPlayer mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(activity.context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mMediaPlayer.setVolume(0.5f, 0.5f);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shrinks the button to 10% around a point 70% across and 80% down its own box, over
            // 1.5 s after a 2 s delay. fillAfter holds the shrunk state until the listener hides
            // the button.
            ScaleAnimation am = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.8f);
            am.setDuration(1500);
            am.setStartOffset(2000);
            am.setFillAfter(true);
            am.setRepeatCount(0);
            activity.comeOnButton.setAnimation(am);
            am.setAnimationListener(new GuideImageAnimationListener(this, activity));
            // id 为shoudao_tv的加载方式
            activity.unusedImage = (ImageView) activity.findViewById(R.id.shoudao_tv);
            activity.unusedImage.setVisibility(View.VISIBLE);
            Animation alpha = AnimationUtils.loadAnimation(activity.getBaseContext(),
                R.anim.gradually);
            activity.unusedImage.startAnimation(alpha);

            // Step 1 starts the helicopter 0.5 s later, and step 5 removes the fading image after
            // 4 s.
            activity.handler.sendEmptyMessageDelayed(1, 500);
            activity.handler.sendEmptyMessageDelayed(5, 4000);
            break;

        case 3:
            activity.comeOnButton.setVisibility(View.GONE);
            activity.extraImage = (ImageView)activity.findViewById(R.id.latiao_img);
            activity.extraImage.setVisibility(View.VISIBLE);
            Animation bounceAnim = AnimationUtils.loadAnimation(activity.getBaseContext(),
                R.anim.latiao_down);
            activity.extraImage.startAnimation(bounceAnim);

            // Step 4 follows after the drop animation has had 1 s.
            activity.handler.sendEmptyMessageDelayed(4, 1000);
            break;

        case 4:
            activity.extraImage.clearAnimation();
            // Grows the image 2.4 times, anchored at its bottom centre, over 1 s.
            ScaleAnimation amstart3 = new ScaleAnimation(1.0f, 2.4f, 1.0f, 2.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            amstart3.setDuration(1000);
            amstart3.setRepeatCount(0);
            // With false, each child keeps its own interpolator, and fillAfter on the set keeps
            // the grown size.
            AnimationSet aniSet3 = new AnimationSet(false);
            aniSet3.setFillAfter(true);
            aniSet3.addAnimation(amstart3);
            // After the 1 s growth, a 10 px horizontal shake runs 300 cycles over 200 s, about
            // 0.67 s per cycle.
            TranslateAnimation tranAm3 = new TranslateAnimation(0, 10, 0, 0);
            tranAm3.setInterpolator(new CycleInterpolator(300));
            tranAm3.setDuration(200000);
            tranAm3.setStartOffset(1000);
            aniSet3.addAnimation(tranAm3);
            activity.extraImage.setAnimation(aniSet3);
            // From this step on, tapping the welcome image skips the remaining animation.
            activity.welcomeImage.setOnClickListener(new GuideSkipClickListener(this, activity));
            break;

        case 5:
            activity.unusedImage.clearAnimation();
            activity.unusedImage.setVisibility(View.GONE);
            break;
        }
    }
}
