/*
 * Keeps the page indicator dots in step with the ViewPager by marking the selected page's dot as
 * focused and all the other dots as plain.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.support.v4.view.ViewPager;

import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * 滑页中的页面变更事件
 */
/*default*/ class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuidePageActivity activity;

    /*default*/ GuidePageChangeListener(GuidePageActivity guidePageActivity) {
        activity = guidePageActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // position must be below indicators.length. With three dots and position 1, dot 1 becomes
        // focused and dots 0 and 2 become plain.
        activity.indicators[position]
            .setBackgroundResource(R.drawable.page_indicator_focused);
        for (int i = 0; i < activity.indicators.length; i++) {
            if (position != i) {
                activity.indicators[i]
                .setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
