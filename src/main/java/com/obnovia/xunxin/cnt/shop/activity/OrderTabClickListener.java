/*
 * Selection runs in the constructor, so the tab built last ends up selected; clicks only move the
 * pager, without animation, and never reselect a tab.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Click handler for one order tab. The constructor clears all tab selection and selects the tab
 * for its index; other indexes change nothing.
 */
class OrderTabClickListener implements View.OnClickListener
{

	private int tabIndex = 0;
	final MemberOrderActivity activity;
	
	public OrderTabClickListener(MemberOrderActivity activity, int index){
		this.activity = activity;
		this.tabIndex = index;
		// Each branch clears every tab's selection before selecting its own tab.
		if(index == 0)
		{
			activity.resetTabSelection();
			activity.allOrderTab.setSelected(true);
		}
		else if(index == 1)
		{
			activity.resetTabSelection();
			activity.confirmOrderTab.setSelected(true);
		}
		else if(index == 2)
		{
			activity.resetTabSelection();
			activity.sendOrderTab.setSelected(true);
		}
		else if(index == 3)
		{
			activity.resetTabSelection();
			activity.historyTab.setSelected(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Passes the tab index fixed at construction, not the clicked view.
		activity.viewPager.setCurrentItem(tabIndex, false);
	}
	
}
