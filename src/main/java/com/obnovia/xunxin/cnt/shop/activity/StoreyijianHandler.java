/*
 * Handler for the feedback reply; it ignores msg.what and acts on any message it receives.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

/**
 * The feedback reply: the success dialog, or the server's message.
 */
class StoreyijianHandler extends Handler {
	final StoreyijianActivity activity;

	StoreyijianHandler(StoreyijianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		// The loading layout is hidden before either outcome, so the spinner that
		// SubmitClickListener showed ends in both cases.
		activity.loadingLayout.setVisibility(View.GONE);
		if (result.isSuccess())
			activity.showSuccessDialog();
		else
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
