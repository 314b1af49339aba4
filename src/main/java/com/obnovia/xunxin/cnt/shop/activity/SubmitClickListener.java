/*
 * Submit button for the feedback screen: shows the loading layout, then sends the three fields
 * through FeedbackRequest.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.sync.FeedbackRequest;

/**
 * Sends the feedback form (yijian/addyijian); the reply goes to StoreyijianHandler.
 */
class SubmitClickListener implements View.OnClickListener {
	final StoreyijianActivity activity;

	SubmitClickListener(StoreyijianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Shown first; StoreyijianHandler hides it when the reply arrives.
		activity.loadingLayout.setVisibility(View.VISIBLE);
		// The store id goes both to the request and as the last argument. Phone, email and content
		// are passed as typed, with no trimming or emptiness check here.
		new FeedbackRequest(activity, activity.handler, 1, activity.getStoreId()).submitFeedback(
				activity.telEdit.getText().toString(), activity.emailEdit.getText().toString(),
				activity.contentEdit.getText().toString(), activity.getStoreId());
	}
}
