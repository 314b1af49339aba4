/*
 * Downloads the store's adverts and replaces the local copy. syncAdvertise sends the request.
 * onHttpResult turns the datas array into AdvertiseBean objects and hands the whole list to
 * AdvertiseDao.replaceAll for the current store. It then broadcasts syncadvertiseover with the
 * store id and passes the result on.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpResultListener;
import com.obnovia.lib.xxcnt.qpyc.bean.AdvertiseBean;
import com.obnovia.lib.xxcnt.qpyc.cache.BroadcastSender;
import com.obnovia.lib.xxcnt.qpyc.dao.AdvertiseDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseRequest extends BaseHttpTask implements HttpResultListener {

	public AdvertiseRequest(Context context, Handler handler, int what,
                            String storeId) {
		super(context, handler, what, storeId);
	}

	private void saveAdvertises(JSONArray datas) {
		try {
			if (null != datas) {
				List<AdvertiseBean> list = new ArrayList<AdvertiseBean>();
				AdvertiseDao advertiseDao = AdvertiseDao.getInstance();
				// Every element is parsed before replaceAll is called, so a malformed element
				// leaves the stored adverts unchanged.
				for (int i = 0; i < datas.length(); i++) {
					JSONObject obj = datas.getJSONObject(i);
					AdvertiseBean advertise = new AdvertiseBean(obj);
					list.add(advertise);
				}
				advertiseDao.replaceAll(getStoreId(), list);
			}
		} catch (JSONException e) {
			System.out.println("同步广告返回数据错误！");
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResult(String action, Object object, HttpResult result) {
		Bundle data = new Bundle();
		try {
			// 同步返回结果
			if (result.isSuccess()) {
				JSONObject json = result.getJson();
				JSONArray datas = json.getJSONArray("datas");
				if ("act=advertise&op=syncdata" == action) {
					saveAdvertises(datas);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Broadcast after every reply, whether or not it succeeded; BroadcastSender drops it if no
		// context has been set.
		BroadcastSender.getInstance().sendStoreBroadcast(
				"com.obnovia.xunxin.cnt.qpyc.intent.action.syncadvertiseover", getStoreId());
		sendResult(data, result);
	}

	/**
	 * 同步广告
	 */
	public void syncAdvertise() {
		try {
			SyncRequest syncRequest = new SyncRequest("act=advertise&op=syncdata", this, null, getStoreId());
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
