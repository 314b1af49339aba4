/*
 * Keeps the ad carousel's dot indicators in step with the pager and, on every page event, marks
 * the ad pager as active so the side menu leaves its swipes alone. The indicator loop needs
 * adIndicatorLayout to hold at least one ImageView per ad, in ad order.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.obnovia.xunxin.cnt.qpyc.R;

class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainStoreFragment fragment;

    AdPageChangeListener(MainStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Every page callback marks adPager as the active pager in mainCallback.
        this.fragment.mainCallback.setActivePager(this.fragment.adPager);
        if(this.fragment.adList.size() > 1) {
            // Positions wrap over the ad count: for example, position 7 with 3 ads lights
            // indicator 1. With one ad or none, the indicators are left alone.
            int selected = position % this.fragment.adList.size();

            for(int i = 0; i < this.fragment.adList.size(); ++i) {
                ImageView indicator = (ImageView)this.fragment.adIndicatorLayout.getChildAt(i);
                if(i == selected) {
                    indicator.setImageResource(R.drawable.ad_selected);
                } else {
                    indicator.setImageResource(R.drawable.ad_unselected);
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Scroll and state callbacks repeat the marking, so it holds from the first move of a
        // drag.
        this.fragment.mainCallback.setActivePager(this.fragment.adPager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.fragment.mainCallback.setActivePager(this.fragment.adPager);
    }
}
