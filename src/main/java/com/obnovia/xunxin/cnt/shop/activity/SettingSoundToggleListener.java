/*
 * Flips the vibrate-notification setting on each click. It saves the new value in AppSettings and
 * shows the matching switch image on the activity's vibrateView.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;

class SettingSoundToggleListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingSoundToggleListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The image follows the saved value: off shows xunxin_close and on shows xunxin_open.
		if(AppSettings.getInstance().isVibraNotify()){
			AppSettings.getInstance().saveVibraNotify(false);
			activity.vibrateView.setImageResource(R.drawable.xunxin_close);
		}else{
			AppSettings.getInstance().saveVibraNotify(true);
			activity.vibrateView.setImageResource(R.drawable.xunxin_open);
		}
	}

}
