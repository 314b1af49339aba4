package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.Logger;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONException;

/**
 * Handles the reply to the security-question check, sent with the R.id.next message code.
 */
class MibaoHandler extends Handler {
	final PersonComfirmMibaoActivity comfirmActivity;

	MibaoHandler(PersonComfirmMibaoActivity comfirmActivity) {
		this.comfirmActivity = comfirmActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.next:
			// The spinner hides before the result is examined, whatever the outcome.
			comfirmActivity.loadingLayout.setVisibility(View.GONE);
			HttpResult result = (HttpResult) msg.getData().getSerializable(
					"result");
			if (result.isSuccess()) {
				try {
					String checkMibao = result.getJson().getString("datas");
					// Only the exact string "true" opens PersonNewMibaoActivity; any other value
					// shows the wrong-answer toast.
					if (checkMibao.equals("true")) {
						
						Intent intent=comfirmActivity.getStoreIntent();
						intent.setClass(comfirmActivity, PersonNewMibaoActivity.class);
						comfirmActivity.startActivity(intent);
						comfirmActivity.finish();
					} else {
						Toast.makeText(comfirmActivity,"密保信息有误，请重新输入",0).show();
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(comfirmActivity,"解析有误",0).show();
				}
				// Skips the failure log and toast below, which apply only to unsuccessful replies.
				return;
			}
			Logger.error("PersonComfirmMibaoActivity", "login error:"
					+ result.getCode() + ", desc:" + result.getMessage());
			Toast.makeText(comfirmActivity, result.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
