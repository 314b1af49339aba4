/*
 * Starts the capture activity with type "send_goods". The result comes back to the activity's
 * onActivityResult with request code 1.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class SendGoodsScanListener implements View.OnClickListener {

	final SendGoodsActivity activity;
	
	SendGoodsScanListener(SendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = activity.createIntent(activity.context, CaptureActivity.class);
		intent.putExtra("type", "send_goods");
		activity.startActivityForResult(intent, 1);
	}

}
