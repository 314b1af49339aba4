/*
 * Receives the results of the password-recovery requests on the main thread. A what of 2 is the
 * verification-code request: success starts the countdown, clears sendingFlag and stores the code
 * and sms id found under datas. Failure clears sendingFlag, logs the error and shows a toast. A
 * what equal to R.id.next is the verification step: a datas value of "true" opens
 * LoginNewPassWordActivity with the account and finishes this screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.Logger;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONException;
import org.json.JSONObject;

class PassForgetResultHandler extends Handler {

	final LoginPassForgetActivity activity;

	PassForgetResultHandler(LoginPassForgetActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		/**
		 * 获取验证码返回结果
		 */
		case 2:
			// The loading view is hidden before the result is checked, so it goes away on both
			// success and failure.
			activity.loadingView.setVisibility(View.GONE);
			HttpResult httpResult = (HttpResult) msg.getData().getSerializable(
					"result");
			if (httpResult.isSuccess())
				try {

					// The countdown starts before the JSON is parsed. If datas is malformed, the
					// timer still runs but expectedCode and pendingToken stay unset.
					activity.startCountdown(1);
					activity.sendingFlag = 0;

					JSONObject jsonObject = httpResult.getJson().getJSONObject(
							"datas");

					activity.expectedCode = jsonObject.getString("code");
					activity.pendingToken = jsonObject.getString("smsId");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			else {

				activity.sendingFlag = 0;

				Logger.error("PassForgetActivity", "login error:"
						+ httpResult.getErrorCode() + ", desc:" + httpResult.getErrorDesc());

				Toast.makeText(activity, httpResult.getErrorDesc(), Toast.LENGTH_SHORT)
						.show();

			}

			break;

		/**
		 * 下一步返回结果
		 */
		case R.id.next:
			// This case matches only if the sender posts with the same R.id.next value as its what
			// code.
			activity.loadingView.setVisibility(View.GONE);
			HttpResult httpResult1 = (HttpResult) msg.getData().getSerializable(
					"result");
			if (httpResult1.isSuccess())
				try {

					JSONObject jsonObject = httpResult1.getJson();
					String datas = jsonObject.getString("datas");

					// Any datas value other than the string "true" only shows a toast and keeps
					// the user on this screen.
					if (datas.equals("true")) {

						Intent intent = new Intent();
						intent.setClass(activity,
								LoginNewPassWordActivity.class);
						intent.putExtra("username", activity.account);
						activity.startActivity(intent);
						activity.finish();

					} else {
						Toast.makeText(activity, "密保信息有误，请重新输入",
								Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
				}
			else {
				Logger.error("PassForgetActivity", "login error:"
						+ httpResult1.getErrorCode() + ", desc:" + httpResult1.getErrorDesc());

				Toast.makeText(activity, httpResult1.getErrorDesc(), Toast.LENGTH_SHORT)
						.show();

			}

			break;

		}
	}

}
