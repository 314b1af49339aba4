package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.obnovia.xunxin.cnt.qpyc.view.Config;

class StoreSearchVoiceClickListener implements View.OnClickListener {

    final StoreSearchActivity activity;

    StoreSearchVoiceClickListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the search box so the recognized text replaces it.
        activity.searchEdit.setText(null);

        // Any earlier dialog is dismissed, and a fresh one is built on every click.
        if (activity.voiceDialog != null) {
            activity.voiceDialog.dismiss();
        }

        Bundle bundle = new Bundle();
        bundle.putString("open_api_key", "YOUR_API_KEY");
        bundle.putString("open_secret_key", "YOUR_SECRET_KEY");
        bundle.putInt("BaiduASRDigitalDialog_theme", Config.DIALOG_THEME);
        activity.voiceDialog = new BaiduASRDigitalDialog(activity, bundle);
        // Results go to the activity's recognitionListener. Prop, language and the prompt tones
        // are read from Config at click time.
        activity.voiceDialog.setDialogRecognitionListener(activity.recognitionListener);
        activity.voiceDialog.getParams().putInt("prop", Config.CURRENT_PROP);
        activity.voiceDialog.getParams().putString("language", Config.getCurrentLanguage());
        Log.e("DEBUG", "Config.PLAY_START_SOUND = " + Config.PLAY_START_SOUND);
        activity.voiceDialog.getParams().putBoolean("start_tone_enable", Config.PLAY_START_SOUND);
        activity.voiceDialog.getParams().putBoolean("end_tone_enable", Config.PLAY_END_SOUND);
        activity.voiceDialog.getParams().putBoolean("tips_tone_enable", Config.PLAY_TIPS_SOUND);
        activity.voiceDialog.show();
    }
}
