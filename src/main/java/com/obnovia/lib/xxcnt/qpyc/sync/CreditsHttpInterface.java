/*
 * Keeps local credit records in step with the server and sends credit changes to it. syncCredits
 * pages through changes by version, and uploadCredits submits new credits. onHttpResult picks a
 * branch by method string: delete-then-insert for a sync page, a single insert plus a balance
 * update for an added credit, or deletion by an id list. The stored "credits" version moves
 * forward only after the last page; otherwise the next page is requested with the version just
 * returned. The received result is forwarded unchanged with an empty Bundle.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpResultListener;
import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.dao.CreditsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

/**
 * 积分相关类
 */
public class CreditsHttpInterface extends
		BaseHttpInterface implements HttpResultListener {

	public CreditsHttpInterface(Context mContext, Handler handler,
			int storeId2, String app) {
		super(mContext, handler, storeId2, app);
	}

	/**
	 * 保存同步回来的积分条目
	 */
	private boolean saveCreditItems(JSONObject datas) throws JSONException {
		// 获取DAO类
		CreditsDao dao = CreditsDao.getInstance();
		
		// 先把被删除的条目删掉
		JSONArray ditems_array = datas.getJSONArray("ditems");
		// Entries are read with getString, so numeric ids arrive as their string form.
		String[] ditems = new String[ditems_array.length()];
		for (int i = 0; i < ditems_array.length(); i++)
			ditems[i] = ditems_array.getString(i);
		dao.deleteCreditsByIds(getContext(), ditems);
		
		// 再插入新增的积分
		List<CreditItem> citems_list = new ArrayList<CreditItem>();
		JSONArray citems_array = datas.getJSONArray("citems");
		for (int i = 0; i < citems_array.length(); i++) {
			JSONObject item_json = citems_array.getJSONObject(i);
			CreditItem item = new CreditItem(item_json);
			citems_list.add(item);
		}
		dao.insertMissingCredits(getContext(), citems_list);
		
		return true;
	}

	/**
	 * 删除积分条目
	 */
	private boolean removeCreditItems(JSONObject obj) throws JSONException {
		// Here "citems" is one comma-separated string, not an array. For example, "3,7,9" gives
		// three deleteCredits calls, for "3", "7" and "9", and an empty string gives a single call
		// with "".
		String ids = obj.getString("citems");
		String[] ids_array = ids.split(",");
		CreditsDao dao = CreditsDao.getInstance();
		for(int i = 0; i < ids_array.length; i++){
			dao.deleteCredits(getContext(), ids_array[i]);
		}
		return true;
	}
	
	/**
	 * 插入积分条目
	 */
	private boolean applyCreditsUpdate(JSONObject datas) throws JSONException {
		// 更新领取积分后的积分余额
		if(!datas.isNull("sum_score")){
			int sumScore = datas.getInt("sum_score");
			StoreStorage.getInstance().saveSumScore(sumScore);
			Intent intent = new Intent("action.creditsrefresh");
			context.sendBroadcast(intent);
		}
		
		// 将获得积分对象插入数据库 
		CreditsDao dao = CreditsDao.getInstance();
		List<CreditItem> citems_list = new ArrayList<CreditItem>();
		// The whole datas object is parsed as one CreditItem.
		CreditItem item = new CreditItem(datas);
		citems_list.add(item);
		dao.insertMissingCredits(getContext(), citems_list);
		return true;
	}

	/**
	 * 开始同步积分
	 */
	public void syncCredits(String tableVersion) {
		try {
			System.out.println("credits数据开始发送" + tableVersion);
			SyncRequest request = new SyncRequest("act=credits&op=syncdata", this, null, getContext());
			request.addParam("version", tableVersion);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpResult(String method, Object request, final HttpResult result) {
		Bundle data = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject result_json = result.getJsonObject();
				// "datas" is read before the method is matched, so a response without it throws
				// and no branch runs.
				JSONObject datas = result_json.getJSONObject("datas");
				System.out.println("credits数据来了" + result_json.toString());
				if ("act=credits&op=syncdata" == method) {// 同步积分
					if (saveCreditItems(datas)) {
						String newTableVersion = result_json.getString("version");

						// While hasmore is true, the next page is requested and the stored version
						// is left alone. The version is stored only once the last page is saved.
						if (result_json.getBoolean("hasmore"))// 当remaining大于0时，继续请求
							syncCredits(newTableVersion);
						else
							VersionDao.getInstance().setVersionValue(getContext(), "credits", result_json.getString("version"));
					} else
						Log.v("CreditsHttpInterface", "插入数据库失败");

				} else if ("act=credits&op=addcredits" == method) {// 更新用户积分
					boolean is_sucess = applyCreditsUpdate(datas);
					if (!is_sucess) {
						Log.v("CreditsHttpInterface", "插入数据库失败");
					}
				}else if ("act=credits&op=delete" == method){//删除积分
					boolean is_sucess = removeCreditItems(datas);
					if (!is_sucess) {
						Log.v("CreditsHttpInterface", "插入数据库失败");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// This runs after every branch and after caught exceptions. result is final, so the HTTP
		// outcome is passed on exactly as received.
		sendResult(data, result);
		
		
	}

	/**
	 * 发送更新积分
	 */
	public void uploadCredits(String content) {
		// Unlike the sync methods, this method catches nothing, so any exception from building or
		// starting the request reaches the caller. The reply is handled by the addcredits branch
		// of onHttpResult.
		SyncRequest request = new SyncRequest("act=credits&op=addcredits", this, null, getContext());
		request.addParam("content", content);
		request.start();
	}

}
