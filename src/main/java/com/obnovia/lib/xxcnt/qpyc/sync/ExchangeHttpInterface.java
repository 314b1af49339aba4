/*
 * Handles exchange records against the server. addExchange submits one exchange and keeps it in a
 * field, and syncExchanges fetches changed exchanges from a version. onHttpResult picks a routine
 * by method string: upsert, delete, or applying the add result. A local failure or any exception
 * turns the result into code -1. After every response the exchange count is recounted from the
 * local table, saved as the present number and broadcast as a refresh, and then the result is
 * forwarded.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpResultListener;
import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.cache.BroadcastSender;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.qpyc.dao.PresentDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

public class ExchangeHttpInterface extends
		BaseHttpInterface implements HttpResultListener {

	/**
	 * Holds the exchange last passed to addExchange. applyExchangeResult fills in its id, code and
	 * time from the reply and inserts it. If a second addExchange runs before the first reply
	 * arrives, that reply is applied to the second exchange.
	 */
	private Exchange exchange;

	public ExchangeHttpInterface(Context mContext, Handler handler,
			int storeId2, String app) {
		super(mContext, handler, storeId2, app);

	}

	public void addExchange(Exchange exchange) {
		this.exchange = exchange;
		try {

			// The exchange goes out as one JSON string under "exchange". present_id is converted
			// to a string; the other fields are put as they are.
			SyncRequest request = new SyncRequest(
					"act=exchange&op=add_exchange", this, null, getContext());
			JSONObject obj = new JSONObject();

			obj.put("store_id", exchange.storeId);
			obj.put("member_id", exchange.memberId);
			obj.put("member_name", exchange.memberName);
			obj.put("present_id", String.valueOf(exchange.presentId));
			obj.put("present_name", exchange.presentName);
			obj.put("present_url", exchange.presentUrl);
			obj.put("type", exchange.type);
			request.addParam("exchange",
					obj.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void syncExchanges(String version) {
		try {

			SyncRequest request = new SyncRequest(
					"act=exchange&op=syn_exchange", this, null, getContext());
			// The version tells the server which changes to return. On success the returned
			// version is stored in the syn_exchange branch below.
			request.addParam("version", version);
			System.out.println("syn_exchange  version==" + version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取http结果，并进行进行处理
	 */
	@Override
	public void onHttpResult(String method, Object request, HttpResult result) {
		Bundle data = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject result_json = result.getJsonObject();
				if ("act=exchange&op=syn_exchange" == method) {// 兑换物品列表
					// The version is stored only when the local save succeeded, so a failed save
					// is fetched again from the old version.
					if (!saveExchangeItems(result_json.getJSONObject("datas"))) {
						result = new HttpResult(-1, "本地数据库操作失败");
					} else {
						// 设置版本号
						VersionDao.getInstance().setVersionValue(getContext(),
								"exchange", result_json.getString("version"));
					}
				} else if ("act=exchange&op=del_exchange" == method) {// 删除物品
					if (!removeExchanges(result_json.getJSONObject("datas"))) {
						result = new HttpResult(-1, "本地数据库操作失败");
					}
				} else if ("act=exchange&op=add_exchange" == method) {// 申请兑换
					if (!applyExchangeResult(result_json.getJSONObject("datas"))) {
						result = new HttpResult(-1, "本地数据库操作失败");
					}
				}
			}
		} catch (Exception e) {
			// Catching Exception here also covers a missing "datas" object, so every parse problem
			// becomes code -1.
			result = new HttpResult(-1, "JSON解析失败");
			e.printStackTrace();
		}
		
		
		// The count runs after failures too, so the stored present number reflects the local table
		// after every response.
		int total = ExchangeDao.getInstance().countExchanges(getContext());
		StoreStorage.getInstance().savePresentNum(total);
		BroadcastSender.getInstance().sendStoreBroadcast("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshexchange", getContext());
		sendResult(data, result);
	}

	/**
	 * 保存同步回来的兑换物品
	 */
	public boolean saveExchangeItems(JSONObject datas) {
		// Returns true only when citems parses and upsertExchanges reports success. A missing
		// citems falls into the empty catch and gives false. An empty array still calls
		// upsertExchanges, with an empty list.
		boolean exchange_is_sucess = false;
		JSONArray citems;
		try {
			citems = datas.getJSONArray("citems");
			if (citems != null) {
				List<Exchange> category_list = new ArrayList<Exchange>();// 物品对象集合
				ExchangeDao mExchangeDao = ExchangeDao.getInstance();// 物品集合DAO
				for (int i = 0; i < citems.length(); i++) {
					JSONObject obj = citems.getJSONObject(i);
					Exchange exchange_obj = new Exchange(obj);
					category_list.add(exchange_obj);
				}
				if (mExchangeDao
						.upsertExchanges(getContext(), category_list)) {
					exchange_is_sucess = true;
				}
			}
		} catch (JSONException e) {
		}
		return exchange_is_sucess;
	}

	/**
	 * 删除兑换物品
	 */
	public boolean removeExchanges(JSONObject datas) {
		// A null datas, a missing exchange_id or any exception gives false. Otherwise the result
		// comes from deleteExchange.
		boolean exchange_is_sucess = false;
		if (datas != null) {
			try {
				if (!datas.isNull("exchange_id")) {
					ExchangeDao mExchangeDao = ExchangeDao.getInstance();// 物品集合DAO
					int exchange_id = datas.getInt("exchange_id");
					exchange_is_sucess = mExchangeDao.deleteExchange(getContext(), exchange_id);
				}
			} catch (Exception e) {
			}
		}
		return exchange_is_sucess;
	}

	/**
	 * 处理兑换结果
	 */
	public boolean applyExchangeResult(JSONObject datas) {
		// exchange_id, exchange_code and exchange_time overwrite the held exchange only when they
		// are present.
		boolean result = false;
		try {
			if (!datas.isNull("exchange_id")) {
				exchange.id = (datas.getInt("exchange_id"));
			}
			if (!datas.isNull("exchange_code")) {
				exchange.exchangeCode = (datas.getString("exchange_code"));
			}
			if (!datas.isNull("exchange_time")) {
				exchange.exchangeTime = (datas.getInt("exchange_time"));
			}
			// present_id defaults to 0 and num to -1, so a reply lacking either counts as a
			// failure and nothing is written. For example, {present_id:5, num:0} passes, because 0
			// is a valid count.
			int present_id = 0;
			if (!datas.isNull("present_id")) {
				present_id = datas.getInt("present_id");
			}
			int num = -1;
			if (!datas.isNull("num")) {
				num = datas.getInt("num");
			}

			if (present_id == 0 || num == -1) {// 兑换失败
				return result;
			}

			// 数据库准备
			PresentDao presentDao = PresentDao.getInstance();
			ExchangeDao exchangeDao = ExchangeDao.getInstance();
			// 更新直接到数据库
			boolean presentResult = presentDao.updatePresentNum(getContext(), present_id,
					num);
			boolean isInserted = exchangeDao.insertExchange(getContext(), exchange);
			if (presentResult && isInserted) {
				result = true;
			}

		} catch (Exception e) {
		}
		return result;
	}

}
