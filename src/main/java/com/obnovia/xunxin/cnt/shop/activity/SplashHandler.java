/*
 * Handler for the splash screen's login reply. A success persists the returned key and hands the
 * datas object to the activity for routing; anything else ends at goToLogin.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The automatic login's reply: keeps the new session key and routes by the last store; a refused
 * or unreadable login goes to the login screen.
 */
/*default*/ class SplashHandler extends Handler {

	final SplashActivity activity;

	/*default*/ SplashHandler(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 carries the login reply; other messages are ignored.
		if (msg.what != 1)
			return;
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		try {
			if (result.isSuccess()) {
				JSONObject datas = result.getJson().getJSONObject("datas");
				activity.appSettings.setToken(datas.getString("key"));
				// The token is persisted before routing, so the next screen already finds it
				// saved.
				activity.appSettings.save();
				activity.handleStoreInfo(datas);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached for a failed reply and for a datas or key field that is missing, because
		// JSONException falls through to here.
		activity.goToLogin();
	}
}
