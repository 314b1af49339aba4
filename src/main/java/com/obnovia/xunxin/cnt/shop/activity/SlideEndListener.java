/*
 * Runs when the right image's slide-out set ends. It hides the slide layout and finishes the guide
 * page activity, which it reaches through the click listener.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/*default*/ class SlideEndListener implements Animation.AnimationListener {

    final GuideSlideClickListener slideClick;
    private final LinearLayout layout;
    /*default*/ SlideEndListener(GuideSlideClickListener guide,
            LinearLayout slideLayout) {
        slideClick = guide;
        layout = slideLayout;
    }

    public void onAnimationEnd(Animation anim) {
        // The set does not fill after, so the images snap back when it ends. Hiding the layout
        // keeps them from being seen while the activity closes.
        layout.setVisibility(View.GONE);
        // 释放本界面资源
        slideClick.activity.finish();
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationStart(Animation anim) {
    }
}
