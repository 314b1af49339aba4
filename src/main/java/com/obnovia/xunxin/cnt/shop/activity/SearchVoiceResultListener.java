/*
 * Puts the first speech-recognition candidate into the search box, dropping its last character.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

class SearchVoiceResultListener implements DialogRecognitionListener {

	final SearchActivity activity;
	
	SearchVoiceResultListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResults(Bundle result) {
		ArrayList<String> result_array = null;
		// A null bundle, or a missing or empty results_recognition list, leaves the box unchanged.
		if (result != null) {
			result_array = result.getStringArrayList("results_recognition");
		}
		if (result_array != null && result_array.size()>0 && result_array != null && result_array.size()>0) {
			// Example: the candidate "apple." becomes "apple".
			activity.searchEt.setText(result_array.get(0).subSequence(0, result_array.get(0).length() - 1));
		}
	}

}
