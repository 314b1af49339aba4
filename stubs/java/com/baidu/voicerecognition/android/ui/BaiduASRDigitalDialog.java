/* Stand-in for the Baidu voice recognition dialog. It hears no sound: when shown, it takes the
 * text in nextResult (set by a test or other caller beforehand), clears it, and on the main
 * looper dismisses itself and hands that text to the listener as the one candidate under
 * "results_recognition". With nextResult unset it stays open and hands back nothing. */
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog {

	/** The text the next dialog shown "hears"; null hears nothing. */
	public static String nextResult;

	private final Bundle params;
	private DialogRecognitionListener listener;

	public BaiduASRDigitalDialog(Context context, Bundle params) {
		super(context);
		this.params = params;
	}

	public Bundle getParams() {
		return params;
	}

	public void setDialogRecognitionListener(DialogRecognitionListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		final String text = nextResult;
		nextResult = null;
		if (text != null) {
			new Handler(Looper.getMainLooper()).post(() -> {
				dismiss();
				if (listener != null) {
					ArrayList<String> candidates = new ArrayList<String>();
					candidates.add(text);
					Bundle results = new Bundle();
					results.putStringArrayList("results_recognition", candidates);
					listener.onResults(results);
				}
			});
		}
	}
}
