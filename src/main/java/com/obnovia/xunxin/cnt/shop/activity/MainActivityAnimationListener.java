package com.obnovia.xunxin.cnt.shop.activity;

import android.view.animation.Animation;

class MainActivityAnimationListener implements Animation.AnimationListener {

    final MainActivity mainActivity;

    MainActivityAnimationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mainActivity.bottomLineView.addOnLayoutChangeListener(new BottomLineLayoutListener(this));
    }
}
