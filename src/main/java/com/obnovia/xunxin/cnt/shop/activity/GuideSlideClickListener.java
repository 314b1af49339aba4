/*
 * Handles the "enter now" tap on the guide pages by sliding two images apart and then closing the
 * screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 左右动画中点击立即进入
 */
/*default*/ class GuideSlideClickListener implements View.OnClickListener {

    final GuidePageActivity activity;

    /*default*/ GuideSlideClickListener(
            GuidePageActivity guidePageActivity, ImageView alefImage,
            ImageView betImage, LinearLayout slideLayout) {
        activity = guidePageActivity;
        imageLeft = alefImage;
        imageRight = betImage;
        layout = slideLayout;
    }
    /** 左图 */
    private final ImageView imageLeft;
    /** 右图 */
    private final ImageView imageRight;
    /**
     * Container that SlideEndListener hides when the slide finishes.
     */
    private final LinearLayout layout;

    @Override
    public void onClick(View v) {
        // loaded makes the animation run once; later taps do nothing.
        if (!activity.loaded) {
            // Touches on the pager are consumed so the page cannot be swiped while the images
            // slide away.
            activity.pager.setOnTouchListener(new ConsumeTouchListener(this));
            activity.loaded = true;

            // Moves the left image half a screen width to the left, 540 px on a 1080 px screen,
            // speeding up as it goes.
            TranslateAnimation leftAnimation = new TranslateAnimation(0, -activity
                .screenSize.x / 2, 0, 0);
            leftAnimation.setInterpolator(new AccelerateInterpolator(3.0f));
            leftAnimation.setDuration(1500);
            AlphaAnimation leftAlphaAnimation = new AlphaAnimation(1.0f, 0.8f);
            leftAlphaAnimation.setInterpolator(new AccelerateInterpolator());
            leftAlphaAnimation.setDuration(1500);
            // The set's duration of 1500 ms also applies to its children. With fillAfter false,
            // the image returns to its start when the set ends.
            AnimationSet leftSet = new AnimationSet(false);
            leftSet.setFillAfter(false);
            leftSet.setRepeatCount(0);
            leftSet.addAnimation(leftAnimation);
            leftSet.addAnimation(leftAlphaAnimation);
            leftSet.setDuration(1500);
            imageLeft.startAnimation(leftSet);

            // The right image mirrors this and moves half a screen width to the right.
            TranslateAnimation rightAnimation = new TranslateAnimation(0, activity
                    .screenSize.x / 2, 0, 0);
            rightAnimation.setInterpolator(new AccelerateInterpolator(3.0f));
            rightAnimation.setDuration(1500);
            AnimationSet rightSet = new AnimationSet(false);
            rightSet.setFillAfter(false);
            rightSet.setRepeatCount(0);
            rightSet.addAnimation(rightAnimation);
            // Both sets share the same fade-to-0.8 animation instance.
            rightSet.addAnimation(leftAlphaAnimation);
            rightSet.setDuration(1500);
            imageRight.startAnimation(rightSet);
            // Only the right set carries the end listener, so the layout is hidden and the
            // activity finished once, when the right slide ends.
            rightSet.setAnimationListener(new SlideEndListener(this, layout));
        }
    }
}
