/*
 * Click handler that clears the search box and opens a fresh Baidu speech-recognition dialog for
 * the search activity. A dialog kept from an earlier click is dismissed first. The new dialog is
 * built with the key parameters and the VoiceConfig theme, wired to the activity's recognition
 * listener, and given the VoiceConfig property, language and tone switches before it is shown.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.obnovia.xunxin.cnt.qpyc.view.VoiceConfig;

class SearchVoiceClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	SearchVoiceClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEt.setText(null);
        // The activity holds one dialog, so the old one is dismissed before the field is
        // overwritten.
        if(activity.voiceDialog != null) {
            activity.voiceDialog.dismiss();
        }
        Bundle params = new Bundle();
        params.putString("open_api_key", "YOUR_BAIDU_API_KEY");
        params.putString("open_secret_key", "YOUR_BAIDU_SECRET_KEY");
        params.putInt("BaiduASRDigitalDialog_theme", VoiceConfig.theme);
        activity.voiceDialog = new BaiduASRDigitalDialog(activity.context,params);
        activity.voiceDialog.setDialogRecognitionListener(activity.recognitionListener);
        // These settings go into the dialog's own params after it is constructed, unlike the keys
        // and theme passed to the constructor.
        activity.voiceDialog.getParams().putInt("prop",VoiceConfig.prop);
        activity.voiceDialog.getParams().putString("language", VoiceConfig.getLanguage());
        activity.voiceDialog.getParams().putBoolean("start_tone_enable", VoiceConfig.playStartSound);
        activity.voiceDialog.getParams().putBoolean("end_tone_enable", VoiceConfig.playEndSound);
        activity.voiceDialog.getParams().putBoolean("tips_tone_enable", VoiceConfig.playTipsSound);
        activity.voiceDialog.show();

	}

}
