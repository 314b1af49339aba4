/*
 * On each page change of the member-order pager, installs a fresh OrderTabClickListener on the tab
 * for the selected page, replacing that tab's earlier listener.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener
implements ViewPager.OnPageChangeListener
{
	final MemberOrderActivity activity;

	PageChangeListener(MemberOrderActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position)
	{
		if (position == 0) {
			this.activity.allOrderTab.setOnClickListener(new OrderTabClickListener(this.activity, 0));
		}else if (position == 1) {
			this.activity.confirmOrderTab.setOnClickListener(new OrderTabClickListener(this.activity, 1));
		}else if (position == 2){
			this.activity.sendOrderTab.setOnClickListener(new OrderTabClickListener(this.activity, 2));
		}else{
			// Any position outside 0 to 2, such as 3 or 5, goes to the history tab with index 3.
			this.activity.historyTab.setOnClickListener(new OrderTabClickListener(this.activity, 3));
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	public void onPageScrollStateChanged(int state)
	{
	}
}
