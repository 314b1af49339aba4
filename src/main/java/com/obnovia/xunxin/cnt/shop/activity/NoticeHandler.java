/*
 * Handles the HttpResult posted under "result" after a notice change. Success broadcasts the
 * refreshNotice action on the activity's store intent, hides the bottom bar and shows the success
 * dialog; failure also hides the bar but shows a short error toast instead.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class NoticeHandler extends Handler{
	final NoticeLooknoticeActivity activity;
	
	NoticeHandler(NoticeLooknoticeActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		HttpResult result = (HttpResult)data.getSerializable("result");
		if(result.isSuccess()){
			Intent intent = activity.getStoreIntent();
			intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshNotice");
			activity.sendBroadcast(intent);
			activity.bottomBar.setVisibility(View.GONE);
			activity.showSuccessDialog();
		}
		else{
			activity.bottomBar.setVisibility(View.GONE);
			Toast.makeText(activity, "更改公告失败", Toast.LENGTH_SHORT).show();
		}
	}
	
}
