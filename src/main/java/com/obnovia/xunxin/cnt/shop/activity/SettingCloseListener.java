/*
 * Click listener that closes the settings screen by finishing the SettingActivity it holds.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingCloseListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
