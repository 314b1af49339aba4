/*
 * Opens speech recognition for the store search. It empties the search box and dismisses any
 * earlier dialog. It then builds a new recognition dialog from a bundle of API keys and a theme,
 * applies the settings below and shows it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.obnovia.xunxin.cnt.qpyc.view.VoiceConfig;

class StoreSearchVoiceClickListener implements View.OnClickListener {

    final StoreSearchActivity activity;

    StoreSearchVoiceClickListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The box is emptied first, so a recognition result starts from an empty query.
        activity.searchEdit.setText(null);

        // An earlier dialog is dismissed before its field is replaced, so only one stays open.
        if (activity.voiceDialog != null) {
            activity.voiceDialog.dismiss();
        }

        Bundle bundle = new Bundle();
        bundle.putString("open_api_key", "YOUR_API_KEY");
        bundle.putString("open_secret_key", "YOUR_SECRET_KEY");
        bundle.putInt("BaiduASRDigitalDialog_theme", VoiceConfig.theme);
        activity.voiceDialog = new BaiduASRDigitalDialog(activity, bundle);
        // Results go to the activity's recognitionListener. Prop, language and the prompt tones
        // are read from VoiceConfig at click time.
        activity.voiceDialog.setDialogRecognitionListener(activity.recognitionListener);
        activity.voiceDialog.getParams().putInt("prop", VoiceConfig.prop);
        activity.voiceDialog.getParams().putString("language", VoiceConfig.getLanguage());
        Log.e("DEBUG", "Config.PLAY_START_SOUND = " + VoiceConfig.playStartSound);
        activity.voiceDialog.getParams().putBoolean("start_tone_enable", VoiceConfig.playStartSound);
        activity.voiceDialog.getParams().putBoolean("end_tone_enable", VoiceConfig.playEndSound);
        activity.voiceDialog.getParams().putBoolean("tips_tone_enable", VoiceConfig.playTipsSound);
        activity.voiceDialog.show();
    }
}
