/*
 * Handles the login reply for LoginActivity. It expects an R.id.login message carrying an
 * HttpResult under "result". On success it copies the member fields into AppSettings, saves them,
 * and then goes on to security phone setup, to MainActivity with the first returned store, or to
 * the nearby store list. The choice between the last two depends on the shared
 * XunXinApplication.counter. Parse failures wipe both stored preference sets, and server code 999
 * sends the user to the store list with no last store.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.log.Logger;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*default*/ class LoginResultHandler extends Handler {

    final LoginActivity activity;

    /*default*/ LoginResultHandler(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.login:
                HttpResult result = (HttpResult) msg.getData().getSerializable("result");
                if (result.isSuccess()) {
                    try {
                        JSONObject json = result.getJson();
                        if (!json.isNull("datas")) {
                            json = json.getJSONObject("datas");
                            // Every field but the sex is read strictly. A missing key throws
                            // JSONException and jumps to the catch, skipping the save and the
                            // navigation.
                            activity.appSettings.setUsername(json.getString("username"));
                            activity.appSettings.setPassword(json.getString("password"));
                            activity.appSettings.setUserId(Integer.valueOf(json.getInt("id")));
                            activity.appSettings.setNickname(json.getString("member_nickname"));
                            activity.appSettings.setTrueName(json.getString("member_truename"));
                            // The login type comes from the activity's own loginCount, not from
                            // the reply.
                            activity.appSettings.setLoginType(activity.loginCount);
                            activity.appSettings.setHandIcon(json.getString("member_avatar"));
                            activity.appSettings.setMemberTel(json.getString("member_tel"));
                            activity.appSettings.setToken(json.getString("key"));
                            activity.appSettings.setGdTel(json.getString("member_gdtel"));
                            activity.appSettings.setBirthday(json.getString("member_birthday"));
                            // If member_sex is missing, optInt yields 0 instead of throwing.
                            activity.appSettings.setSex(Integer.valueOf(json.optInt("member_sex")));
                            activity.appSettings.setChannelId(Integer.valueOf(json.getInt("channel_id")));
                            activity.appSettings.setLatitude(json.getDouble("latitude"));
                            activity.appSettings.setLongitude(json.getDouble("longitude"));
                            activity.appSettings.save();

                            // A member without a security phone sets one first; that screen goes
                            // on to the store and closes this one.
                            if (json.getString("member_tel").isEmpty()) {
                                Intent intent = new Intent(activity, LoginMibaoActivity.class);
                                intent.putExtra("username", activity.appSettings.getUsername());
                                activity.startActivity(intent);
                                activity.progressDialog.dismiss();
                                // This break leaves the switch without finishing the activity or
                                // checking isone.
                                break;
                            }

                            // counter equal to 1 leads to MainActivity, and any other value leads
                            // to AroundStoreListActivity.
                            XunXinApplication.counter = Integer.valueOf(json.getString("isone"));
                            if (XunXinApplication.counter == 1) {
                                if (!json.isNull("store")) {
                                    JSONArray jsonArray = json.getJSONArray("store");
                                    if (jsonArray.length() > 0) {
                                        JSONObject store = (JSONObject)jsonArray.get(0);
                                        Member member = new Member(store);
                                        // The store is saved first so that getStoreId then returns
                                        // its id for lastStoreId.
                                        StoreStorage.getInstance().saveStore(member);
                                        activity.appSettings.setLastStoreId(String
                                            .valueOf(StoreStorage.getInstance().getStoreId()));
                                        activity.appSettings.save();
                                    }
                                }
                                // If "store" is missing or empty, the previously saved last store
                                // id is passed on.
                                Intent intent = activity.createIntent(
                                    activity.appSettings.getLastStoreId());
                                intent.setClass(activity, MainActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(activity, AroundStoreListActivity.class);
                                intent.putExtra("comein_type", 0);
                                activity.startActivity(intent);
                            }
                            activity.finish();
                            activity.progressDialog.dismiss();
                        } else {
                            // A reply without "datas" shows a toast and closes the login screen.
                            Toast.makeText(activity, "返回的数据为空", Toast.LENGTH_SHORT).show();
                            activity.finish();
                            activity.progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.progressDialog.dismiss();
                        AppSettings.getInstance().setLastStoreId("");
                        AppSettings.getInstance().getPreferences().edit().clear().commit();
                        StoreStorage.getInstance().getPrefs().edit().clear().commit();
                        Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.progressDialog.dismiss();
                    // Code 999 clears the last store id and opens the store list with comein_type
                    // 0, leaving the login screen open.
                    if (result.code == 999) {
                        AppSettings.getInstance().setLastStoreId("");
                        Intent intent = new Intent();
                        intent.setClass(activity, AroundStoreListActivity.class);
                        intent.putExtra("comein_type", 0);
                        activity.startActivity(intent);
                    } else {
                        Logger.error(LoginActivity.class.getSimpleName(),
                                "login error:" + result.getCode() + ", desc:" + result.getDesc());
                        Toast.makeText(activity, result.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
