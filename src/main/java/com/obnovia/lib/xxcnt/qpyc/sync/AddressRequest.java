/*
 * Keeps the local address table in step with the server and sends address edits. syncAddress asks
 * for the changes since a version. Each reply lists ids to delete and address records to store,
 * which parseAddressData applies through AddressDao. onHttpResult keeps requesting while hasmore
 * is true and then saves the last version in VersionDao. Add, update and delete calls only send
 * the change, and their replies go straight to sendResult.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpResultListener;
import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressRequest extends BaseHttpTask implements HttpResultListener {

	public AddressRequest(Context context, Handler handler, int what,
                          String storeId) {
		super(context, handler, what, storeId);
	}

	/**
	 * 解析地址同步返回的数据
	 * 
	 * @param address
	 * @return 执行是否成功
	 * @throws JSONException
	 */
	private boolean parseAddressData(JSONObject address) throws JSONException {
		List<Address> list = new ArrayList<Address>();
		AddressDao addressDao = AddressDao.getInstance();
		// 删除的地址id
		JSONArray ditems = address.getJSONArray("ditems");
		String[] ids = new String[ditems.length()];
		for (int i = 0; i < ditems.length(); i++) {
			String id = ditems.getString(i);
			ids[i] = id;
		}
		addressDao.deleteByIds(ids);
		// 更新的地址
		JSONArray citems = address.getJSONArray("citems");
		for (int i = 0; i < citems.length(); i++) {
			JSONObject bean = citems.getJSONObject(i);
			Address a = new Address(bean);
			list.add(a);
		}
		addressDao.upsertAll(list);
		return true;
	}

	/**
	 * 删除地址
	 * 
	 * @param addressId
	 */
	public void deleteAddress(int addressId) {
		try {
			SyncRequest syncRequest = new SyncRequest("act=cntaddress&op=delete", this, null, getStoreId());
			syncRequest.addParam("address_id", String.valueOf(addressId));
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步地址
	 * 
	 * @param version
	 */
	public void syncAddress(String version) {
		try {
			SyncRequest syncRequest = new SyncRequest("act=cntaddress&op=syncdata", this, null, getStoreId());
			syncRequest.addParam("version", version);
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResult(String action, Object object, HttpResult result) {
		Bundle data = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject json = result.getJson();
				// datas is read as an object for every successful action, not only syncdata. A
				// reply without one throws, the exception is caught, and the result still reaches
				// sendResult.
				JSONObject obj = json.getJSONObject("datas");
				if ("act=cntaddress&op=syncdata" == action) {
					boolean hasMore = false;
					boolean success = false;
					success = parseAddressData(obj);
					String version = null;
					if (success) {
						version = json.getString("version");
						hasMore = json.getBoolean("hasmore");
						// Paging works like this: a reply with hasmore true and version v1 starts
						// another request from v1, and the final reply with hasmore false stores
						// its version through VersionDao under "-1" and "address".
						if (hasMore) {
							syncAddress(version);
						} else {
							VersionDao versionDao = VersionDao
									.getInstance();
							versionDao.setVersionValue("-1", "address",
									json.getString("version"));
						}
					} else {
						System.out.println("同步错误");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after every syncdata reply, including each intermediate page and failed replies, so
		// listeners may receive it several times during one sync.
		if ("act=cntaddress&op=syncdata" == action) {
			Intent intent = new Intent();
			intent.setAction("action.DownAddressData");
			context.sendBroadcast(intent);
		}
		sendResult(data, result);
	}

	public void addAddress(String items) {
		try {
			SyncRequest syncRequest = new SyncRequest("act=cntaddress&op=addaddress", this, null, getStoreId());
			syncRequest.addParam("content", items);
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新收货地址
	 * 
	 * @param items
	 *            地址数据
	 */
	public void updateAddress(String items) {
		try {
			SyncRequest syncRequest = new SyncRequest("act=cntaddress&op=update", this, null, getStoreId());
			syncRequest.addParam("content", items);
			syncRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
