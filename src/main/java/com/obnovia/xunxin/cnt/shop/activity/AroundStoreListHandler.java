/*
 * Processes the network results for the store list screen. It reads an HttpResult from the
 * message's "result" bundle entry and branches on msg.what. Each case writes straight into the
 * activity's fields, store lists, adapters and settings, so the activity must already have built
 * those lists and views. Login (1) saves the account profile and sends a store request whose
 * answer comes back as 103. The list result (100) rebuilds the followed and nearby store lists,
 * and 101 moves a store from one list to the other. 104 and 106 offer to enter a newly joined
 * store, while 102, 103 and 105 can end by returning to the main screen with a store id.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.util.Logger;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.Member;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.sync.AccountRequest;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

class AroundStoreListHandler extends Handler {

    final AroundStoreListActivity activity;

    AroundStoreListHandler(AroundStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // All cases share this result; every case but 105 checks isSuccess() before reading its
        // JSON.
        HttpResult r = (HttpResult) msg.getData().getSerializable("result");
        switch (msg.what) {
            // 登录
            case 1:
                // Code 100 clears the saved token before the success check, so the clearing
                // happens whatever the rest of the result says.
                if (r.code == 100) {
                    this.activity.appSettings.setToken("");
                }
                if (r.isSuccess()) {
                    JSONObject json = r.getJson();
                    try {
                        // Each getString, getInt and getJSONArray here throws if its key is
                        // missing, which skips the rest of the block, including the save and the
                        // follow-up request; only member_sex uses optInt, which falls back to 0.
                        JSONObject data = json.getJSONObject("datas");
                        this.activity.appSettings.setUsername(data.getString("username"));
                        this.activity.appSettings.setUserId(Integer.valueOf(data.getInt("id")));
                        this.activity.appSettings.setNickname(data.getString("member_nickname"));
                        this.activity.appSettings.setHandIcon(data.getString("member_avatar"));
                        this.activity.appSettings.setMemberTel(data.getString("member_tel"));
                        this.activity.appSettings.setToken(data.getString("key"));
                        this.activity.appSettings.setGdTel(data.getString("member_gdtel"));
                        this.activity.appSettings.setBirthday(data.getString("member_birthday"));
                        this.activity.appSettings.setSex(Integer.valueOf(data.optInt("member_sex")));
                        this.activity.appSettings.setStoreInfo(data.getJSONArray("stores").toString());
                        this.activity.appSettings.setAStoreInfo(data.getJSONArray("around_stores").toString());
                        // When no add is pending, the store to enter comes from the list on the
                        // current tab: tab 0 uses myStoreList at myStoreIndex, any other tab uses
                        // nearStoreList at nearStoreIndex. When an add is pending, the storeId
                        // already set on the activity is kept.
                        if (! this.activity.pendingAdd) {
                            // 切换超市
                            if (this.activity.currentTab == 0) {
                                this.activity.storeId = String.valueOf(this.activity.myStoreList.get(this.activity.myStoreIndex).storeId);
                            } else {
                                this.activity.storeId = String.valueOf(this.activity.nearStoreList.get(this.activity.nearStoreIndex).storeId);
                            }
                        }
                        // The store id is saved as the last store before the request goes out, so
                        // it stays stored whatever that request returns.
                        this.activity.appSettings.setLastStoreId(this.activity.storeId);
                        this.activity.appSettings.save();
                        // The store request posts its result to the activity's handler with what
                        // 103, whose success branch returns to the main screen with this storeId.
                        AccountRequest l = new AccountRequest(this.activity.context, this.activity.handler, 103, activity.storeId);
                        l.getStore(String.valueOf(this.activity.appSettings.getUserId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    this.activity.progressLayout.setVisibility(View.GONE);
                    Logger.error("AroundStoreListActivity", "login error:" + r.getCode() + ", desc:" + r.getMessage());
                    Toast.makeText(this.activity.context, r.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // 获取店铺列表
            case 100:
                // The progress layout is hidden first, so it goes away on success, on failure and
                // on a parse error alike.
                this.activity.progressLayout.setVisibility(View.GONE);
                if (r.isSuccess()) {
                    try {
                        JSONObject data = r.getJson().getJSONObject("datas");
                        Double longitude = 0.0;
                        Double latitude = 0.0;
                        // Distances are measured from the activity's live coordinates only when
                        // both are non-zero. If either is 0.0, for example latitude 31.2 with
                        // longitude 0.0, the coordinates saved in appSettings are used instead.
                        if (this.activity.latitude.doubleValue() != 0.0 && this.activity.longitude
                                .doubleValue() != 0.0) {
                            longitude = this.activity.longitude;
                            latitude = this.activity.latitude;
                        } else {
                            longitude = this.activity.appSettings.getLongitude();
                            latitude = this.activity.appSettings.getLatitude();
                        }
                        // 渠道信息
                        if (!data.isNull("channelinfo")) {
                            JSONArray infos = data.getJSONArray("channelinfo");
                            if (infos.length() > 0) {
                                JSONObject tempObj = (JSONObject) infos.get(0);
                                this.activity.circleTitle = tempObj.getString("channel_name");
                                this.activity.myStoreTitle = tempObj.getString("channel_focusname");
                                this.activity.nearStoreTitle = tempObj.getString("channer_nearname");
                                this.activity.isCloseNear = tempObj.getInt("isclose_near");
                            }
                        }
                        // Channel stores are read only when a channelId is set. With two or more,
                        // each one gets a distance, they are added and sorted, and the first after
                        // sorting becomes mainStore and selectedStoreId. With exactly one, it
                        // becomes mainStore directly and gets no distance.
                        if (!TextUtils.isEmpty(this.activity.channelId)
                                && !data.isNull("channel")) {
                            JSONArray shopData = data.getJSONArray("channel");
                            if (shopData.length() > 0) {
                                if (shopData.length() != 1) {
                                    for (int i = 0; i < shopData.length(); i++) {
                                        JSONObject store = (JSONObject) shopData.get(i);
                                        Member s = new Member(store);
                                        s.distance = (int) AroundStoreListActivity.distance(s.longitude, s.latitude,
                                                longitude, latitude);
                                        // circleStoreList is not reset in this case, so it keeps
                                        // what it already held and the new channel stores are
                                        // added to it.
                                        activity.circleStoreList.add(s);
                                    }
                                    activity.sortList(activity.circleStoreList);
                                    activity.mainStore = this.activity.circleStoreList.get(0);
                                    activity.selectedStoreId = this.activity.mainStore.storeId;
                                } else {
                                    JSONObject tempObj = (JSONObject) shopData.get(0);
                                    this.activity.mainStore = new Member(tempObj);
                                    this.activity.selectedStoreId = this.activity.mainStore.storeId;
                                }
                            }
                        }
                        // Both lists are replaced with new, empty ones for each list result rather
                        // than cleared, so an adapter holding the old list objects keeps them
                        // until it is given the new ones.
                        activity.myStoreList = new ArrayList<>();
                        activity.nearStoreList = new ArrayList<>();
                        JSONArray orders = null;
                        if (!data.isNull("orders")) {
                            orders = data.getJSONArray("orders");
                        }
                        if (!data.isNull("stores")) {
                            JSONArray tempstores = data.getJSONArray("stores");
                            for (int i = 0; i < tempstores.length(); i++) {
                                JSONObject store = (JSONObject) tempstores.get(i);
                                Member s = new Member(store);
                                // orderCount counts the orders whose storeid equals this store's
                                // id. Orders for stores 5, 5 and 7 give store 5 a count of 2 and a
                                // store with no orders 0; with no orders array, orderCount is left
                                // as Member set it.
                                if (orders != null) {
                                    int age = 0;
                                    for (int j = 0; j < orders.length(); j++) {
                                        JSONObject order = orders.getJSONObject(j);
                                        int sId = order.getInt("storeid");
                                        if (sId == s.storeId) {
                                            age++;
                                        }
                                    }
                                    s.orderCount = age;
                                }
                                // The unread notice count comes from the per-user preferences file
                                // "NoticeCnt" plus the user id, under the key "storeId" plus the
                                // store id, and defaults to 0. MODE_MULTI_PROCESS asks Android to
                                // reload the file when another process has changed it.
                                SharedPreferences noticeInfo = activity
                                        .getSharedPreferences(
                                                "NoticeCnt"
                                                        + AppSettings.getInstance().getUserId(),
                                                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
                                int denum = noticeInfo.getInt(
                                        "storeId" + String.valueOf(s.storeId), 0);
                                s.noticeCount = denum;
                                // The distance is cast to int, so any fraction is dropped; for
                                // example, 1234.9 becomes 1234.
                                s.distance = (int) AroundStoreListActivity.distance(s.longitude, s.latitude, longitude,
                                        latitude);
                                // The selected store is kept out of myStoreList and held as
                                // mainStore, with selectedGroup set to 1.
                                if (s.storeId == this.activity.selectedStoreId) {
                                    this.activity.selectedGroup = 1;
                                    this.activity.mainStore = s;
                                } else {
                                    activity.myStoreList.add(s);
                                }
                            }
                            // Sorting happens once, after all followed stores are added.
                            activity.sortList(activity.myStoreList);
                        }
                        // Around stores are processed after followed stores. If the selected id
                        // appears in both lists, mainStore and selectedGroup 0 end up taken from
                        // this list.
                        if (!data.isNull("around_stores")) {
                            JSONArray tempstores = data.getJSONArray("around_stores");
                            for (int i = 0; i < tempstores.length(); i++) {
                                JSONObject store = (JSONObject) tempstores.get(i);
                                Member s = new Member(store);
                                s.distance = (int) AroundStoreListActivity.distance(s.longitude, s.latitude, longitude,
                                        latitude);
                                if (s.storeId == this.activity.selectedStoreId) {
                                    this.activity.selectedGroup = 0;
                                    this.activity.mainStore = s;
                                } else {
                                    this.activity.nearStoreList.add(s);
                                }
                            }
                            this.activity.sortList(this.activity.nearStoreList);
                        }
                        // refreshUi runs only after mainStore and all the lists are set, and the
                        // scroll to y 20 follows it.
                        this.activity.refreshUi();
                        this.activity.storeListScroll.smoothScrollTo(0, 20);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this.activity.context, "本地操作异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.activity.context, r.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                this.activity.progressLayout.setVisibility(View.GONE);
                if (r.isSuccess()) {
                    // The store at myStoreIndex is added to nearStoreList before it is removed
                    // from myStoreList, since the get must read that index before the removal
                    // shifts it. The new sizes then feed the section labels, for example a title
                    // followed by "(3)".
                    this.activity.nearStoreList.add(this.activity.myStoreList.get(this.activity.myStoreIndex));
                    this.activity.myStoreList.remove(this.activity.myStoreIndex);
                    this.activity.storeNumText.setText(this.activity.myStoreTitle + "(" + this.activity.myStoreList.size()
                            + ")");
                    this.activity.aroundStoresText.setText(this.activity.nearStoreTitle + "("
                            + this.activity.nearStoreList.size() + ")");
                    this.activity.sortList(this.activity.nearStoreList);
                    // Only the second adapter is handed the list again. Both adapters are then
                    // notified, and the empty view and both list heights are recomputed for the
                    // new sizes.
                    this.activity.storeAdapterTwo.setStores(this.activity.nearStoreList);
                    this.activity.storeAdapter.notifyDataSetChanged();
                    this.activity.storeAdapterTwo.notifyDataSetChanged();
                    this.activity.updateEmptyView();
                    this.activity.setListHeight(this.activity.storeListView);
                    this.activity.setListHeight(this.activity.storeListViewTwo);
                } else {
                    Logger.error("AroundStoreListActivity", "login error:" + r.getCode() + ", desc:" + r.getMessage());
                    Toast.makeText(this.activity.context, r.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // 获取用户的积分
            case 102:
                if (r.isSuccess()) {
                    JSONObject json = r.getJson();
                    try {
                        JSONObject data = json.getJSONObject("datas");
                        StoreStorage.getInstance().saveSumScore(data.getInt("sum_score"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The switch to the nearby store at nearStoreIndex comes after the try block,
                    // so it goes ahead even when the score cannot be read.
                    this.activity.storeId = String.valueOf(this.activity.nearStoreList.get(this.activity.nearStoreIndex).storeId);
                    this.activity.appSettings.setLastStoreId(this.activity.storeId);
                    this.activity.appSettings.save();
                    StoreStorage.getInstance().saveStore(this.activity.nearStoreList.get(this.activity.nearStoreIndex));
                    // The message database is released and all database helpers are closed before
                    // returnToMain runs.
                    MessageDatabaseHelper.release();
                    DbHelperManager.getInstance().closeAll();
                    this.activity.returnToMain(this.activity.storeId);
                } else {
                    this.activity.progressLayout.setVisibility(View.GONE);
                    Logger.error("AroundStoreListActivity", "login error:" + r.getCode() + ", desc:" + r.getMessage());
                    Toast.makeText(this.activity.context, r.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:
                if (r.isSuccess()) {
                    // This is the answer to the store request sent in case 1.
                    this.activity.returnToMain(this.activity.storeId);
                } else {
                    this.activity.progressLayout.setVisibility(View.GONE);
                    Logger.error("AroundStoreListActivity", "login error:" + r.getCode() + ", desc:" + r.getMessage());
                    Toast.makeText(this.activity.context, r.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 104:
                this.activity.progressLayout.setVisibility(View.GONE);
                if (r.isSuccess()) {
                    JSONObject json = r.getJson();
                    Double longitude = 0.0;
                    Double latitude = 0.0;
                    // Coordinates are chosen by the same rule as for the list result.
                    if (this.activity.latitude.doubleValue() != 0.0 && this.activity.longitude.doubleValue() != 0.0) {
                        longitude = this.activity.longitude;
                        latitude = this.activity.latitude;
                    } else {
                        longitude = this.activity.appSettings.getLongitude();
                        latitude = this.activity.appSettings.getLatitude();
                    }
                    try {
                        // When datas or store is null, selectedStore keeps whatever it held before
                        // this message; only the first element of store is used.
                        if (!json.isNull("datas")) {
                            JSONObject data = json.getJSONObject("datas");
                            if (!data.isNull("store")) {
                                JSONArray tempstores = data.getJSONArray("store");
                                JSONObject store = (JSONObject) tempstores.get(0);
                                this.activity.selectedStore = new Member(store);
                                this.activity.selectedStore.distance = (int) AroundStoreListActivity.distance(this.activity.selectedStore.longitude, this.activity.selectedStore.latitude, longitude,
                                        latitude);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A store whose id is already in myStoreList is reported with a toast, and the
                    // handler returns without showing a dialog.
                    boolean isExist = false;
                    if (this.activity.myStoreList != null) {
                        for (int i = 0; i < this.activity.myStoreList.size(); i++) {
                            if (this.activity.myStoreList.get(i).storeId == this.activity.selectedStore.storeId) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (isExist) {
                        Toast.makeText(this.activity.context, "已添加", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Otherwise the user is asked whether to enter the newly joined store, and
                    // both buttons route to callbacks that receive this handler.
                    ConfirmDialog dialog = new ConfirmDialog(activity, "AroundStoreListActivity", 2);
                    dialog.setTitle("");
                    dialog.setMessage("恭喜您成为 " + this.activity.selectedStore.storeName + " 的会员！是否进入该超市？");
                    dialog.setPositiveButton(new AddedStoreEnterCallback(this, dialog), "确定");
                    dialog.setNegativeButton(new CartUpdateCallback(this), "取消");
                    dialog.show();
                } else {
                    Logger.error("AroundStoreListActivity", "login error:" + r.getCode() + ", desc:" + r.getMessage());
                    Toast.makeText(this.activity.context, r.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 105: {
                // This case checks neither isSuccess nor the progress layout, and a JSONException
                // while reading the score is only printed.
                JSONObject json = r.getJson();
                this.activity.updateEmptyView();
                try {
                    JSONObject data = json.getJSONObject("datas");
                    StoreStorage.getInstance().saveSumScore(data.getInt("sum_score"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With a mainStore, its id becomes storeId and it is stored as the current store;
                // without one, returnToMain gets whatever storeId the activity already had.
                if (this.activity.mainStore != null) {
                    this.activity.storeId = String.valueOf(this.activity.mainStore.storeId);
                    this.activity.appSettings.setLastStoreId(this.activity.storeId);
                    this.activity.appSettings.save();
                    StoreStorage.getInstance().saveStore(this.activity.mainStore);
                    MessageDatabaseHelper.release();
                    DbHelperManager.getInstance().closeAll();
                }
                this.activity.returnToMain(this.activity.storeId);
                break;
            }
            case 106:
                this.activity.progressLayout.setVisibility(View.GONE);
                if (r.isSuccess()) {
                    JSONObject json = r.getJson();
                    Double longitude = 0.0;
                    Double latitude = 0.0;
                    if (this.activity.latitude.doubleValue() != 0.0 && this.activity.longitude.doubleValue() != 0.0) {
                        longitude = this.activity.longitude;
                        latitude = this.activity.latitude;
                    } else {
                        longitude = this.activity.appSettings.getLongitude();
                        latitude = this.activity.appSettings.getLatitude();
                    }
                    try {
                        // When datas or store is null, selectedStore keeps its earlier value.
                        if (!json.isNull("datas")) {
                            JSONObject data = json.getJSONObject("datas");
                            if (!data.isNull("store")) {
                                JSONArray tempstores = data.getJSONArray("store");
                                JSONObject store = (JSONObject) tempstores.get(0);
                                this.activity.selectedStore = new Member(store);
                                this.activity.selectedStore.distance = (int) AroundStoreListActivity.distance(this.activity.selectedStore.longitude, this.activity.selectedStore.latitude, longitude,
                                        latitude);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    boolean isExist = false;
                    if (this.activity.myStoreList != null) {
                        for (int i = 0; i < this.activity.myStoreList.size(); i++) {
                            if (this.activity.myStoreList.get(i).storeId == this.activity.selectedStore.storeId) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (isExist) {
                        Toast.makeText(this.activity.context, "已添加", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The callbacks differ by whether the joined store is the activity's current
                    // store, compared as strings; for example, id 12 matches "12".
                    if (String.valueOf(this.activity.selectedStore.storeId).equals(this.activity.getStoreId())) {
                        ConfirmDialog dialog = new ConfirmDialog(activity, "AroundStoreListActivity", 2);
                        dialog.setTitle("");
                        dialog.setMessage("恭喜您成为 " + this.activity.selectedStore.storeName + " 的会员！是否进入该超市？");
                        dialog.setPositiveButton(new StoreConfirmCallback(this, dialog), "确定");
                        dialog.setNegativeButton(new RefreshListsCallback(this), "取消");
                        dialog.show();
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(activity, "AroundStoreListActivity", 2);
                        dialog.setTitle("");
                        dialog.setMessage("恭喜您成为 " + this.activity.selectedStore.storeName + " 的会员！是否进入该超市？");
                        dialog.setPositiveButton(new OrderConfirmListener(this, dialog), "确定");
                        dialog.setNegativeButton(new MoveItemCallback(this), "取消");
                        dialog.show();
                    }

                } else {
                    Logger.error("AroundStoreListActivity", "login error:" + r.getCode() + ", desc:" + r.getMessage());
                    Toast.makeText(this.activity.context, r.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
