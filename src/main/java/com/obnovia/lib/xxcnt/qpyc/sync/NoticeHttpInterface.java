/*
 * Keeps the local notice table in step with the server. requestNoticeSync sends a version, and
 * onResponse reads datas, applies its deletions and then its upserts through NoticeDao. While
 * hasmore is true it requests the next page with the returned version. On the last page it stores
 * the version under "notice" and sends the down-notice broadcast, which is also sent when a sync
 * reply fails or processing throws. Replies to update, add and delete change single records, and
 * every reply is forwarded with sendResult.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.lib.xxcnt.qpyc.cache.DownNoticeBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.dao.NoticeDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

public class NoticeHttpInterface extends BaseHttpInterface implements HttpListener {
	public NoticeHttpInterface(Context context, Handler handler,int handlerWhat, String store_id) {
		super(context, handler, handlerWhat, store_id);
	}

	/**
	 * 保存有关NOTICE的 数据变化
	 * */
	private boolean saveNoticeData(JSONObject data) throws JSONException {
		// 删除数据
		NoticeDao dao = NoticeDao.getInstance();
		
		// Both ditems and citems are required; ditems entries are read as plain id strings.
		JSONArray deleteArray = data.getJSONArray("ditems");
		String[] deleteList = new String[deleteArray.length()];
		for (int i = 0; i < deleteArray.length(); i++) {
			deleteList[i] = deleteArray.getString(i);
		}
		dao.deleteNotices(getStoreId(), deleteList);
	
		// 同步/插入
		List<Notice> insertList = new ArrayList<Notice>();
		JSONArray insertArray = data.getJSONArray("citems");
		for (int i = 0; i < insertArray.length(); i++) {
			JSONObject obj = insertArray.getJSONObject(i);
			insertList.add(new Notice(obj));
		}
		dao.upsertNotices(getStoreId(), insertList);
	
		// Failure shows up as a JSONException reaching the caller, not as the return value.
		return true;
	}
	/**
	 * 删除数据库的NOTICE信息
	 * */
	private boolean deleteNotices(JSONObject response) throws JSONException {
		// Here citems is one comma-separated string, so "3,7,9" becomes the ids "3", "7" and "9".
		String id_list = response.getString("citems");
		String[] id_array = id_list.split(",");
		NoticeDao dao = NoticeDao.getInstance();
		dao.deleteNotices(getStoreId(), id_array);
	
		return true;
	}
	/**
	 * 添加单条NOTICE信息
	 * */
	private boolean addNotice(JSONObject response) {
		NoticeDao dao = NoticeDao.getInstance();
		List<Notice> insertList = new ArrayList<Notice>();
		insertList.add(new Notice(response));
		dao.insertNotices(getStoreId(), insertList);
	
		return true;
	}
	/**
	 * 修改NOTICE的state 和 版本号
	 * */
	private boolean updateNotice(JSONObject response) {
		NoticeDao dao = NoticeDao.getInstance();
		Notice models = new Notice(response);
		// Only id, title, content, state and version from the parsed Notice are written.
		dao.updateNotice(getStoreId(), models.id, models.title, models.content, models.state, models.version);
	
		return true;
	}

	public void requestNoticeSync(String version) {
		try {
			System.out.println("notice开始发送"+version);
			SyncRequest request = new SyncRequest("act=notice&op=syncdata",this, null, getStoreId());
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * 处理NOTICE请求的响应
     */
	@Override
	public void onResponse(String actionString, Object tag,HttpResult response){
		Bundle bundle = new Bundle();
		boolean result = false;
		try {
			if (response.isSuccess()) {
				JSONObject jresponse = response.getJsonObject();
				
				// datas is read before the action is checked, so a successful reply without it
				// throws for every action and the exception is only printed.
				JSONObject data = jresponse.getJSONObject("datas");
				System.out.println("notice数据来了"+jresponse.toString());
				if ("act=notice&op=syncdata" == actionString) {
					if (saveNoticeData(data)) {
						String version = jresponse.getString("version");
						boolean hasmore = jresponse.getBoolean("hasmore");
						
						// The version is not saved between pages, so the stored value stays at the
						// last completed sync until the final page arrives.
						if (hasmore) {
							requestNoticeSync(version);
						} else {
							VersionDao versionDao = VersionDao.getInstance();
							versionDao.setVersionValue(getStoreId(), "notice", jresponse.getString("version"));
							
							DownNoticeBroadcaster.getInstance().sendDownNoticeData();
						}
					} else {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}
				} else if ("act=notice&op=update" == actionString) {
					if (!updateNotice(data)) {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}
				} else if ("act=notice&op=addnotice" == actionString) {
					if (!addNotice(data)) {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}
				} else if ("act=notice&op=delete" == actionString) {
					if (!deleteNotices(data)) {
						Log.v("NoticeHttpInterface", "操作数据库失败");
					}
				}
				
				// Stays false if the reply failed or any step threw, which the check below uses to
				// still send the broadcast.
				result = true;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//同步的公告信息失败
		if ((!result) && ("act=notice&op=syncdata" == actionString)) {
			DownNoticeBroadcaster.getInstance().sendDownNoticeData();
		}
		
		sendResult(bundle, response);
		
	}
}
