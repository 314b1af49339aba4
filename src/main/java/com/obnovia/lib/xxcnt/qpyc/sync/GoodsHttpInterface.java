/*
 * Sends goods sync, expiry sync, barcode lookup and stock-check requests through SyncRequest, with
 * itself as the listener, and handles each reply in onResponse. For the two sync actions it parses
 * datas, writes it through GoodsDao, and stores the returned version in VersionDao under "goods"
 * or "goodsexp". If hasmore is true it requests the next page with that version, so paging runs as
 * a chain of callbacks until hasmore is false. Failures are reported through broadcasts and by
 * replacing the HttpResult with a code -1 result before sendResult.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.cache.CategoryBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

/**
 * 向服务器发出商品获取和修改请求的接口
 */
public class GoodsHttpInterface extends BaseHttpInterface implements HttpListener {
	public GoodsHttpInterface(Context context, Handler handler, int handlerWhat, String store_id) {
		super(context, handler, handlerWhat, store_id);
	}

	/**
	 * 保存版本号
	 * @param store_id 店铺id
	 * @param valueType 版本类型
	 * @param value  版本号
	 */
	private void saveSyncVersion(String store_id, String valueType, String value){
		VersionDao versionDao = VersionDao.getInstance();
		// Called with "goods" or "goodsexp", so goods sync and expiry sync keep separate version
		// values per store.
		versionDao.setVersionValue(store_id, valueType, value);
	
	}

	/**
	 * 保存从服务器上获取的某种商品过期的集合
	 * */
	private boolean saveGoodsList(JSONObject response) {
		// Returns true when citems is absent or null and nothing is written. It returns false only
		// if syncAllExpiry fails or parsing throws, because the exception can only come before
		// result is assigned.
		boolean result = false;
		List<GoodsBean> insertList = new ArrayList<GoodsBean>();
		try {
			
			// 同步/插入
			if(!response.isNull("citems")){
				JSONArray insertArray = response.getJSONArray("citems");
				for (int i = 0; i < insertArray.length(); i++) {
					JSONObject goodsObj = insertArray.getJSONObject(i);
					insertList.add(new GoodsBean(goodsObj));
					
				}
				// All beans are built before the single DAO call, so a malformed item throws
				// before anything is written.
				result = GoodsDao.getInstance().syncAllExpiry(getStoreId(), insertList);
				if (!result) {
					return result;
				}
			}
			
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * 保存同步的商品数据到数据库
	 * */
	private boolean saveGoodsData(JSONObject response, boolean hasmore) {
		// Deletions from ditems run before upserts from citems, and a failed delete skips the
		// upserts. A JSONException returns the current result, which is already true if deletion
		// succeeded and the citems parse then threw.
		boolean result = false;
		ArrayList<String> deleteList = new ArrayList<String>();
		List<GoodsBean> insertList = new ArrayList<GoodsBean>();
		try {
			if(!response.isNull("ditems")){
				JSONArray deleteArray = response.getJSONArray("ditems");
				for (int i = 0; i < deleteArray.length(); i++) {
					JSONObject obj = deleteArray.getJSONObject(i);
					// Each ditems entry must be an object with goods_id; a bare id string makes
					// getJSONObject throw.
					deleteList.add(obj.getString("goods_id"));
	
				}
				result = GoodsDao.getInstance().deleteGoods(getStoreId(), deleteList);
				if (!result) {
					return result;
				}
			}
			// 同步/插入
			if(!response.isNull("citems")){
				JSONArray insertArray = response.getJSONArray("citems");
				for (int i = 0; i < insertArray.length(); i++) {
					JSONObject goodsObj = insertArray.getJSONObject(i);
					insertList.add(new GoodsBean(goodsObj));
					
				}
				result = GoodsDao.getInstance().syncAllGoods(getStoreId(), insertList);
				if (!result) {
					return result;
				}
			}
			
			// 同步完成时广播通知
			if (!hasmore) {
				// Only the last page sends the refresh broadcast, so listeners reload once per
				// full sync rather than once per page.
				CategoryBroadcaster.getInstance().sendRefreshGoodsFirst();
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 以伺服器为基准，同步删除本地数据
	 * 
	 * @param version
	 */
	public void requestGoodsSync(String version) {
		try {
			// onResponse calls this again with each page's returned version while hasmore is true.
			SyncRequest request = new SyncRequest("act=goods&op=syncgoods", this, null, getStoreId());
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 向服务器请求同步数据的请求响应
	 */
	@Override
	public void onResponse(String actionString, Object tag, HttpResult response){
		Bundle bundle = new Bundle();
		Intent receiveIntent = new Intent();
		try {
			if (response.isSuccess()){
				JSONObject result = response.getJsonObject();
				
				// Three reply shapes are handled. With no version and hasmore false there is
				// nothing to save and only the refresh is sent. With no version and hasmore true
				// the reply is treated as a paging error. Otherwise the page is saved.
				if ("act=goods&op=syncgoods" ==actionString) {
					
					if(result.isNull("version") &&  !result.isNull("hasmore") && !result.getBoolean("hasmore")) {
						CategoryBroadcaster.getInstance().sendRefreshGoodsFirst();
					} else if(result.isNull("version") &&  !result.isNull("hasmore") && result.getBoolean("hasmore")) {
						
						// Code -1 makes the check after this block also send the second failure
						// broadcast, and sendResult reports this message.
						response = new HttpResult(-1, "分页同步时出错");
						
						receiveIntent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfail");
						context.sendBroadcast(receiveIntent);
						
					}else {
						
						String version = result.getString("version");
						JSONObject data = result.getJSONObject("datas");
						// On this path version, datas and hasmore are all required; a missing key
						// throws, which is only printed, and sendResult gets the original
						// response.
						boolean hasmore = result.getBoolean("hasmore");
						if (!saveGoodsData(data, hasmore)) {
							receiveIntent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfail");
							context.sendBroadcast(receiveIntent);
							response = new HttpResult(-1, "同步后插入本地数据库失败");
						}else {
							// The version is stored only after the page is saved, so a failed page
							// leaves the previous version in place.
							saveSyncVersion(getStoreId(), "goods", version);
							if (hasmore) {
								requestGoodsSync(version);
							}
						}
						
					}
				}
				if ("act=goods&op=syncexp" == actionString) {
					// Expiry sync falls back to "0" when the reply has no version.
					String version = "0";
					if(!result.isNull("version")) {
						version = result.getString("version");
					}
					JSONObject data = result.getJSONObject("datas");
					 boolean hasmore = result.getBoolean("hasmore");
					// This failure sets code -1 but sends no broadcast; the broadcast at the end
					// fires only for goods sync.
					if (!saveGoodsList(data)) {
						response = new HttpResult(-1, "同步后插入本地数据库失败");
					}else {
						
						saveSyncVersion(getStoreId(), "goodsexp", version);
						if (hasmore) {
							requestExpSync(version);
						}
					}
					
				}
			}
			if (response.code == -1 && "act=goods&op=syncgoods" == actionString) {
				receiveIntent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfailtwo");
				context.sendBroadcast(receiveIntent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even after a caught exception, so the handler gets a result for every action,
		// including barcode and stock replies that have no other handling.
		sendResult(bundle, response);
		
	}

	/**
	 * 请求本地过期的商品在服务器上的状态
	 * 
	 */
	public void requestExpSync(String version) {
		try {
			SyncRequest request = new SyncRequest("act=goods&op=syncexp", this, null, getStoreId());
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据条码请求商品数据
	 * */
	public void requestGoodsByBarcode(String barcode) {
		try {
			// No branch in onResponse matches this action, so its reply goes to the handler
			// unchanged.
			SyncRequest request = new SyncRequest("act=goods_library&op=get_goods", this, null, getStoreId());
			request.addParam("barcode", barcode);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 检查商品库存
	 * */
	public void requestStorageCheck(String goodsId) {
		try {
			SyncRequest request = new SyncRequest("act=goods&op=chack_storage", this, null, getStoreId());
			request.addParam("goods_id", goodsId);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
