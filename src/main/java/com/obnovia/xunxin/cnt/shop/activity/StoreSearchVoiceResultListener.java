/*
 * Writes the top speech recognition result into the search box with its last character removed.
 * Null or empty results leave the box unchanged.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

class StoreSearchVoiceResultListener implements DialogRecognitionListener {

    final StoreSearchActivity activity;

    StoreSearchVoiceResultListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;
        if (rs != null && rs.size() > 0) {
            // Drops the final character: a five-character result keeps its first four.
            activity.searchEdit.setText(rs.get(0).subSequence(0, rs.get(0).length() - 1));
        }
    }
}
