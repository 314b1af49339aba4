/*
 * Flips the notification-sound setting on each click. It saves the new value in AppSettings and
 * shows the matching switch image on the activity's soundView.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;

class SettingVoiceToggleListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingVoiceToggleListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The image follows the saved value: off shows xunxin_close and on shows xunxin_open.
		if(AppSettings.getInstance().isNotifySound()){
			AppSettings.getInstance().saveNotifySound(false);
			activity.soundView.setImageResource(R.drawable.xunxin_close);
		}else{
			AppSettings.getInstance().saveNotifySound(true);
			activity.soundView.setImageResource(R.drawable.xunxin_open);
		}
	}

}
