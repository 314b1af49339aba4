/*
 * Handles the HTTP replies of the sign-in screen by message code: 1 for sign-in status, 2 for the
 * sign-in itself and 3 for the score update. A status reply fills the activity's sign fields, then
 * either shows the signed state or calls sign(). A successful sign-in shows the date, submits a
 * type-4 credit through ScoreService with the activity's handler and code 3, and broadcasts
 * signsuccess. A score reply saves sum_score and broadcasts action.creditsrefresh.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.DateUtils;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.service.ScoreService;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONException;
import org.json.JSONObject;

class SignResultHandler extends Handler {

	final SignActivity activity;
	
	SignResultHandler(SignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// Each message, whatever its code, must carry an HttpResult under "result", because it is
		// read before the switch.
		HttpResult result = (HttpResult) bundle.getSerializable("result");
		JSONObject data = result.getJson();
		switch (msg.what) {
		case 1: // 获取签到状态
			if (result.isSuccess()) {
				try {
					JSONObject datas = data.getJSONObject("datas");
					// Each field is read only when it is present and not JSON null, so a missing
					// key keeps the activity's previous value.
					if (!datas.isNull("issign")) {
						activity.lastSignDay = datas.getInt("issign");
					}
					if (!datas.isNull("day")) {
						activity.signStatus = datas.getInt("day");
					}
					if (!datas.isNull("mday")) {
						activity.signCount = datas.getInt("mday");
					}
					if (!datas.isNull("maxtime")) {
						activity.signTotal = datas.getInt("maxtime");
					}
					// issign 1 shows the signed state with the mday count and the maxtime date;
					// any other value starts a sign-in through sign().
					if (activity.lastSignDay == 1) {
						activity.signLayout.setVisibility(View.VISIBLE);
						activity.stateImage.setImageResource(R.drawable.sign_over);
						activity.dayText.setText(String.valueOf(activity.signCount));
						String day = DateUtils.formatTime(activity.signTotal, "yyyy年MM月dd日");
						activity.timeText.setText(day);
					} else {
						activity.sign();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity, "签到失败！", Toast.LENGTH_LONG)
					.show();
				}
			}
			else{
				Toast.makeText(activity, "签到失败！", Toast.LENGTH_LONG)
				.show();
			}
			break;
		case 2: // 签到
			if (result.isSuccess()) {
				activity.signLayout.setVisibility(View.VISIBLE);
				try {
					JSONObject datas = data.getJSONObject("datas");
					// The date, credit and broadcast all depend on sign_time; without it, only the
					// sign layout is shown.
					if (!datas.isNull("sign_time")) {
						String sign_time = DateUtils.formatTime(
								datas.getInt("sign_time"),
								"yyyy年MM月dd日");
						activity.timeText.setText(sign_time);
						CreditItem credit = new CreditItem();
						credit.memberId = activity.signData.memberId;
						credit.type = 4;
						// The day count comes from signCount, which holds mday from the last
						// status reply, not a value from this reply.
						credit.day = activity.signCount;
						credit.storeId = activity.signData.storeId;
						ScoreService scoreService = new ScoreService(
								activity);
						// Request code 3 matches the score-update case below.
						scoreService.submitScore(activity.getStoreId(),
								credit, activity.handler, 3);

						Intent signSuccessIntent = activity.getStoreIntent();
						signSuccessIntent
								.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.signsuccess");
						activity.sendBroadcast(signSuccessIntent);
					}
				} catch (JSONException e) {
					// JSON errors after a successful sign-in are only printed, and no toast is
					// shown.
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity, "签到失败！", Toast.LENGTH_LONG)
						.show();
			}
			break;

		case 3: // 更新积分
			if (result.isSuccess()) {
				try {
					JSONObject datas = data.getJSONObject("datas");
					if (!datas.isNull("sum_score")) {
						int sum = datas.getInt("sum_score");
						StoreStorage.getInstance().saveSumScore(sum);
					}

					Intent intent = activity.getStoreIntent();
					// The refresh broadcast is sent whether or not sum_score was present.
					intent.setAction("action.creditsrefresh");
					activity.sendBroadcast(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(activity, "更改积分失败", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

}
