/*
 * Handles the server reply to a credit exchange in the credit store. On success it books the spent
 * credits through ScoreService, opens MyPresentActivity and reloads the credits. When the reply
 * holds a positive exchange_id, it also passes that id to exchangeGoods. On failure it shows a
 * toast with the server's message.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.service.ScoreService;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeHandler extends Handler {
		final CreditstoreActivity activity;
		ExchangeHandler(CreditstoreActivity activity){
			this.activity=activity;
		}
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			Bundle data;
			HttpResult result;
			super.handleMessage(msg);
			data = msg.getData();
			// The result is read before the switch, so every message sent here must carry a
			// serialized HttpResult under "result".
			result = (HttpResult) data.getSerializable("result");
			switch (msg.what) {
			case 1:
				// The id stays 0 when exchange_id is absent, null or not parsable as JSON, which
				// skips exchangeGoods.
				int exchangeId = 0;
				if(result.isSuccess()){
					try {
							JSONObject jobject = result.getJson().getJSONObject("datas");
							if(!jobject.isNull("exchange_id")){
								exchangeId = jobject.getInt("exchange_id");
							}
					} catch (JSONException e) {
							e.printStackTrace();
					}
					// On success the spend is booked, MyPresentActivity opens and credits reload,
					// whatever the id.
					new ScoreService(activity.context).submitScore(activity.getStoreId(), activity.spentCredit, null, 0);
					intent = activity.createIntent(activity.context, MyPresentActivity.class);
							
					activity.startActivity(intent);
					//刷新积分
					new LoadCreditsTask(activity).execute();
					if(exchangeId > 0){
						activity.exchangeGoods(exchangeId);
					}
				} else {
					Toast.makeText(activity.context, "兑换失败,"+result.message, Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
		
	}
