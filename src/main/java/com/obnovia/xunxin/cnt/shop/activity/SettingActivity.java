/*
 * Settings screen showing the vibration and sound notification switches, each drawn from the
 * current AppSettings value when the screen opens.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.view.BaseActivity;
import com.obnovia.xunxin.cnt.qpyc.view.TitleBar;

/**
 * 普通设置界面
 *
 */
public class SettingActivity extends BaseActivity{
	ImageView vibrateView;
	ImageView soundView;	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		
		TitleBar titleBar = getTitleBar();
		titleBar.setTitle("设置", Color.rgb(0xff, 0xff, 0xff));
		titleBar.setLeftButton(R.drawable.back_btn, new SettingCloseListener(this));

		// Both switch views must exist in setting_activity, set as content above, or findViewById
		// returns null and the calls below fail.
		vibrateView = (ImageView) findViewById(R.id.vibrate);
		soundView = (ImageView) findViewById(R.id.sound);
		//声音振动设置
		if(AppSettings.getInstance().isVibraNotify()){
			vibrateView.setImageResource(R.drawable.xunxin_open);
		}else{
			vibrateView.setImageResource(R.drawable.xunxin_close);
		}
		
		if(AppSettings.getInstance().isNotifySound()){
			soundView.setImageResource(R.drawable.xunxin_open);
		}else{
			soundView.setImageResource(R.drawable.xunxin_close);
		}
		
		vibrateView.setOnClickListener(new SettingSoundToggleListener(this));
		soundView.setOnClickListener(new SettingVoiceToggleListener(this));
		
	}
    
    
}
