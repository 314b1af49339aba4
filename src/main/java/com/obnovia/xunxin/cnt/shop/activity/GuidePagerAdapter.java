/*
 * Gives the activity's prebuilt page views to a ViewPager. A page's view is added on instantiate,
 * returned as its key, matched by identity, and removed on destroy.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/*default*/ class GuidePagerAdapter extends PagerAdapter {

    final GuidePageActivity activity;

    /*default*/ GuidePagerAdapter(GuidePageActivity guidePageActivity) {
        activity = guidePageActivity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Reports one page fewer than there are page images, so 4 images show pages 0 to 2. pages
        // must hold at least that many views.
        return activity.pageImages.length - 1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) activity.pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) activity.pages.get(position));
        return activity.pages.get(position);
    }
}
