/*
 * Click handler that jumps the register pager to a fixed tab without animation. Creating one also
 * calls selectTab for that index right away.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final LoginRegisterActivity activity;

	private int tabIndex = 0;

	public TabClickListener(LoginRegisterActivity activity, int index) {

		this.activity = activity;

		this.tabIndex = index;

		activity.selectTab(index);
	}

	@Override
	public void onClick(View view) {

		activity.viewPager.setCurrentItem(tabIndex, false);
	}

}
