/*
 * Keeps the local area table in step with the server, one page at a time. syncAreas sends a
 * request carrying a version. onHttpResult reads each page, and saveAreas deletes the listed ids
 * and then inserts the returned items. On the last page the new version is stored and a refresh is
 * broadcast. Each callback ends by broadcasting a sync-over intent and passing the result on
 * through sendResult, including callbacks whose JSON failed to parse.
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
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.HttpResultListener;
import com.obnovia.lib.xxcnt.qpyc.bean.AreaBean;
import com.obnovia.lib.xxcnt.qpyc.cache.CategoryBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.dao.AreaDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

public class AreaHttpInterface extends
		BaseHttpInterface implements HttpResultListener {
	public AreaHttpInterface(Context mContext, Handler handler,
			int storeId2, String app) {
		super(mContext, handler, storeId2, app);
	}

	/**
	* 保存版本记录
	*/
	private void saveVersion(String className, String version)
	{
		// The version is stored under the given key. The "area" entry written after the final page
		// is the value a later syncAreas can start from.
		VersionDao versiondao = VersionDao.getInstance();
		versiondao.setVersionValue(getContext(), className, version);
	}

	/**
	* 保存同步回来的area
	*/
	private boolean saveAreas(JSONObject datas, boolean hasMore)
	{
		// The flag is never set to true, so a failed delete, a failed insert or a JSON error all
		// return false.
		boolean area_is_sucess = false;
		JSONArray ditems;
		ArrayList<String> category_list = new ArrayList<String>();// 专区id类
		List<AreaBean> areas = new ArrayList<AreaBean>();// 专区集合
		try
		{
			// "ditems" is required. If it is missing, getJSONArray throws and the method returns
			// false before anything is deleted. Each entry must be an object holding area_id.
			ditems = datas.getJSONArray("ditems");
			for (int i = 0; i < ditems.length(); i++)
			{
				JSONObject obj = ditems.getJSONObject(i);
				String area_id = obj.getString("area_id");
				category_list.add(area_id);
			}
			AreaDao areadao = AreaDao.getInstance();// 专区DAO
			// Deletion runs before insertion. An area listed in both ditems and citems therefore
			// ends up present with its new data.
			if (!areadao.deleteAreas(getContext(), category_list))
			{
				return area_is_sucess;
			}

			// "citems" may be missing or null. In that case insertion is skipped, but the page
			// still counts as saved.
			if (!datas.isNull("citems"))
			{
				JSONArray citems = datas.getJSONArray("citems");
				for (int i = 0; i < citems.length(); i++)
				{
					JSONObject obj = citems.getJSONObject(i);
					AreaBean area = new AreaBean(obj);
					areas.add(area);
				}
				if (!AreaDao.getInstance().saveAreas(getContext(), areas))
				{
					return area_is_sucess;
				}
			}

			// Only the final page (hasMore false) sends the refresh broadcast, so listeners get
			// one refresh per full sync rather than one per page.
			if(hasMore == false){//当是请求最后一个包时
				
				// 广播
				CategoryBroadcaster.getInstance().sendRefreshArea();
			}
			return true;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return area_is_sucess;
	}

	/**
	* 开始同步
	*/
	public void syncAreas(String tableVersion)
	{
		try
		{
			// Each follow-up page request passes the version returned by the previous page, so the
			// server continues from where that page ended.
			SyncRequest request = new SyncRequest("act=area&op=sync", this, null, getContext());
			request.addParam("version", tableVersion);

			request.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取http传回的Json结果，进行解析
	 */
	@Override
	public void onHttpResult(String method, Object request, HttpResult result1)
	{
		HttpResult result = result1;
		// The bundle is passed to sendResult empty.
		Bundle data = new Bundle();
		try
		{
			if (result.isSuccess()) {
				JSONObject result_json = result.getJsonObject();

				if ("act=area&op=sync" == method)// 同步专区数据
				{
					if(result_json.getString("version") == "null"){//返回结果为空时
						CategoryBroadcaster.getInstance().sendRefreshArea();
					}else{
						// 新的版本
						String newTableVersion = result_json.getString("version");

						// 获取data结果
						JSONObject datas = result_json.getJSONObject("datas");
						// 剩余数据
						boolean hasmore = result_json.getBoolean("hasmore");

						// The next page is requested before this page is saved. The version is
						// stored on the last page only after its save succeeds.
						if (hasmore)
						{// 当remaining大于0时，继续请求
							syncAreas(newTableVersion);
						}
							

						// A failed save replaces the successful HTTP result with code -1, so the
						// caller sees a failure. The stored version is then left unchanged.
						if (!saveAreas(datas, hasmore))
						{
							result = new HttpResult(-1, "同步后插入本地数据库失败");
						}
						else if (!hasmore)
						{
							saveVersion("area", newTableVersion);
							System.out.println("保存专区的最大版本号  = " + newTableVersion);
						}
					}
				}
			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// This broadcast goes out on every path, including unsuccessful responses and caught
		// exceptions, so receiving it does not mean the sync succeeded.
		Intent intent = new Intent("com.obnovia.xunxin.cnt.qpyc.intent.action.syncareaover") ;
		context.sendBroadcast(intent);
		sendResult(data, result);

	}
}
