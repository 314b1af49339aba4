/*
 * Swallows every touch on the view it is set on, so a ViewPager with this listener no longer
 * responds to swipes. The slide-click reference is stored but not read here.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.MotionEvent;
import android.view.View;

/*default*/ class ConsumeTouchListener implements View.OnTouchListener {

    final GuideSlideClickListener slideClick;

    /*default*/ ConsumeTouchListener(GuideSlideClickListener guidePageSlideClickListener) {
        slideClick = guidePageSlideClickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
