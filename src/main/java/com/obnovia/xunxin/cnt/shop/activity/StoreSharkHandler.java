/*
 * Handles server replies for the shake screen. Code 100 loads rocknum and prize_numtimes and shows
 * how many shakes remain today. Code 101 handles the result of one shake. A win stores the prize
 * and exchange records, shows the prize, raises the stored present count by one and broadcasts a
 * refresh action.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.Logger;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.qpyc.dao.PresentDao;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

class StoreSharkHandler extends Handler {

    final StoreSharkActivity activity;

    StoreSharkHandler(StoreSharkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // Both codes read the HttpResult stored under "result" in the message's data bundle.
        HttpResult result = (HttpResult) bundle.getSerializable("result");

        switch (msg.what) {
            case 100:
                if (result.isSuccess()) { // 成功的返回
                    JSONObject js = result.getJson();
                    try {
                        JSONObject datas = js.getJSONObject("datas");
                        // When rocknum is absent, the counters and the remaining-shakes text stay
                        // unchanged.
                        if (datas != null && !datas.isNull("rocknum")) {
                            activity.animationCount = datas.getInt("rocknum");
                            // prize_numtimes is committed to the store prefs and then read back
                            // through getPrizeNumtimes, so retryCount comes from storage.
                            StoreStorage.getInstance().getPrefs().edit().putInt("prize_numtimes", datas.getInt("prize_numtimes")).commit();
                            activity.retryCount = StoreStorage.getInstance().getPrizeNumtimes();
                            // Remaining shakes never go below zero. For example, retryCount 5 and
                            // animationCount 3 give 2, while 3 and 5 give 0.
                            if (activity.retryCount >= activity.animationCount) {
                                activity.shakeLevel = activity.retryCount - activity.animationCount;
                            } else {
                                activity.shakeLevel = 0;
                            }
                            activity.restText.setText("您今日还可摇奖 " + activity.shakeLevel + " 次");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "本地解析出错", Toast.LENGTH_SHORT).show();
                    }
                } else { // 失败的返回
                    // On failure the code and message are logged and the message is shown as a
                    // toast.
                    Logger.error("", "login error:" + result.getCode() + ", desc:" + result.getMessage());
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;
            case 101: {
                Log.e("", "");
                // hitCount is reset and the match sound plays before the result is checked, so
                // both happen on success and on failure.
                activity.hitCount = 0;
                activity.playMatchSound();
                if (result.isSuccess()) {
                    Log.e("", "");
                    JSONObject js = result.getJson();
                    try {

                        JSONObject datas = js.getJSONObject("datas");
                        // The local count rises by one per shake reply. The server's rocknum is
                        // only saved to app settings, not read back here.
                        activity.animationCount += 1;

                        AppSettings.getInstance().saveInt("rocknum", datas.getInt("rocknum"));
                        // Recomputes remaining shakes with the same non-negative rule used for
                        // code 100.
                        if (activity.retryCount >= activity.animationCount) {
                            activity.shakeLevel = activity.retryCount - activity.animationCount;
                        } else {
                            activity.shakeLevel = 0;
                        }

                        activity.restText.setText("您今日还可摇奖 " + activity.shakeLevel + " 次");


                        // Either bean holding the JSON text "null" means no prize. The spinner is
                        // hidden, the no-match sound plays, a toast shows, and the method returns
                        // before any records are stored.
                        if (datas.getString("prize_bean").equals("null") || datas.getString("exchange_bean").toString().equals("null")) {
                            activity.progressLayout.setVisibility(View.GONE);
                            activity.playNoMatchSound();
                            Toast.makeText(activity.getApplicationContext(), "哈哈，没中奖！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        activity.playLuckySound();

                        JSONObject presentbean = datas.getJSONObject("prize_bean");
                        JSONObject resultbean = datas.getJSONObject("exchange_bean");
                        activity.prize = new Present(presentbean);
                        activity.resultItem = new Exchange(resultbean);

                        // The prize and exchange records are stored under the current store id
                        // before the prize is shown.
                        PresentDao.getInstance().insertPresent(activity.getStoreId(), activity.prize);
                        ExchangeDao.getInstance().insertExchange(activity.getStoreId(), activity.resultItem);
                        activity.showPrize(activity.prize);

                        // Adds one to the stored present count.
                        StoreStorage.getInstance().savePresentNum(StoreStorage.getInstance().getPresentNum() + 1);

                        // Sends the refresh-exchange action on the store intent for any receiver
                        // registered for it.
                        Intent intent = activity.getStoreIntent().setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshexchange");
                        activity.sendBroadcast(intent);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a failed shake the spinner is hidden, the server message is shown, and
                    // the remaining count is displayed as 0.
                    activity.progressLayout.setVisibility(View.GONE);
                    Toast.makeText(activity.getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    activity.shakeLevel = 0;
                    activity.restText.setText("您今日还可摇奖 " + activity.shakeLevel + " 次");
                }
                break;
            }
        }
    }
}
