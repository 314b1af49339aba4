/*
 * Handles the server reply to the security phone check on LoginMibaoActivity. It expects an
 * R.id.finish message carrying an HttpResult under "result", hides the progress layout, and reads
 * the "datas" object. On success it moves on either to MainActivity with the first returned store
 * saved or to SplashActivity. The branch depends on the shared XunXinApplication.counter, which
 * LoginResultHandler also sets. LoginActivity.instance is finished as well, so the login screen
 * does not stay behind.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.log.Logger;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送密保验证后的回调
 */
/*default*/ class LoginMibaoResultHandler extends Handler {

    final LoginMibaoActivity activity;

    /*default*/ LoginMibaoResultHandler(LoginMibaoActivity loginMibaoActivity) {
        activity = loginMibaoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.finish:
                activity.layout.setVisibility(View.GONE);
                HttpResult result = (HttpResult) msg.getData().getSerializable("result");
                if (result.isSuccess()) {
                    try {
                        JSONObject json = result.getJson();
                        // Without "datas", nothing happens beyond hiding the progress layout.
                        if (!json.isNull("datas")) {
                            json = json.getJSONObject("datas");
                            if (json.getString("success").equals("true")) {
                                // The value stored in the shared counter selects the next screen:
                                // 1 goes to MainActivity, and any other value goes to
                                // SplashActivity.
                                XunXinApplication.counter = Integer.valueOf(json.getString("isone"));
                                if (XunXinApplication.counter == 1) {
                                    if (!json.isNull("store")) {
                                        if (!json.isNull("store")) {
                                            JSONArray jsonArray = json.getJSONArray("store");
                                            if (jsonArray.length() > 0) {
                                                JSONObject store = (JSONObject)jsonArray.get(0);
                                                Member member = new Member(store);
                                                // The store is saved first so that getStoreId then
                                                // returns its id for lastStoreId.
                                                StoreStorage.getInstance().saveStore(member);
                                                activity.appSettings.setLastStoreId(String
                                                    .valueOf(StoreStorage.getInstance().getStoreId()));
                                                activity.appSettings.save();
                                            }
                                        }
                                        // If the store array is empty, the intent uses whatever
                                        // last store id was saved before.
                                        Intent intent = activity.createIntent(
                                            activity.appSettings.getLastStoreId());
                                        intent.setClass(activity, MainActivity.class);
                                        activity.startActivity(intent);
                                        LoginActivity loginActivity = LoginActivity.instance;
                                        if (loginActivity != null) {
                                            loginActivity.finish();
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent(activity, SplashActivity.class);
                                    activity.startActivity(intent);
                                    LoginActivity loginActivity = LoginActivity.instance;
                                    if (loginActivity != null) {
                                        loginActivity.finish();
                                    }
                                }
                                // Finishes this screen in every success branch, including the one
                                // where counter is 1 and "store" is missing and no new screen
                                // starts.
                                activity.finish();
                            } else {
                                // A "success" value other than "true" is reported with the
                                // result's description.
                                Toast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Logger.error(LoginMibaoActivity.class.getSimpleName(), "login error:"
                        + result.getCode() + ", desc:" + result.getDesc());
                    Toast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
