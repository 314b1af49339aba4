/*
 * Main-thread handler for the store fragment that serves four message codes. Code 100 drives the
 * ad pager's auto-scroll by re-posting itself, 101 refreshes the countdown display, 102 sets the
 * sign-in button image from a server result, and 103 refreshes the entry icons when its result
 * succeeds. Codes 102 and 103 receive a serializable HttpResult stored under "result" in the
 * message data.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONException;
import org.json.JSONObject;

class StoreHandler extends Handler {
      final MainStoreFragment fragment;

      StoreHandler(MainStoreFragment fragment) {
            this.fragment = fragment;
      }

      @Override
      public void dispatchMessage(Message message) {
            switch(message.what) {
                  case 100:
                        if(MainStoreFragment.adAutoScrolling) {
                              // After a store load, one scroll step is skipped: the flag is
                              // cleared and the next tick waits 5000 ms instead of 3000 ms. While
                              // adAutoScrolling is false no new message is posted, so scrolling
                              // stops.
                              if(!this.fragment.storeLoaded) {
                                    int currentItem = this.fragment.adPager.getCurrentItem();
                                    this.fragment.adPager.setCurrentItem(currentItem + 1);
                                    this.fragment.handler.sendEmptyMessageDelayed(100, 3000L);
                              } else {
                                    this.fragment.handler.sendEmptyMessageDelayed(100, 5000L);
                                    this.fragment.storeLoaded = false;
                              }
                        }

                        return;
                  case 101:
                        this.fragment.updateCountdownDisplay();
                        return;
                  case 102:
                        HttpResult signResult = (HttpResult)message.getData().getSerializable("result");
                        if(signResult.isSuccess()) {
                              try {
                                    JSONObject datas = signResult.getJson().getJSONObject("datas");
                                    // A missing or null issign leaves the button image unchanged;
                                    // 1 selects the signed image and any other number selects the
                                    // unsigned one.
                                    if(!datas.isNull("issign")) {
                                          if(datas.getInt("issign") == 1) {
                                                this.fragment.signButton.setImageResource(R.drawable.store_sign_over);
                                          } else {
                                                this.fragment.signButton.setImageResource(R.drawable.store_sign);
                                          }
                                    }
                              } catch (JSONException e) {
                                    e.printStackTrace();
                              }
                        }

                        return;
                  case 103:
                        HttpResult result = (HttpResult)message.getData().getSerializable("result");
                        if(result.isSuccess()) {
                              this.fragment.refreshEntryIcons();
                        }
                  default:
            }
      }
}
