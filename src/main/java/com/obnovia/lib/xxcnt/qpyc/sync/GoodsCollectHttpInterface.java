/*
 * Syncs which goods the user has collected. syncCollectedGoods fetches the collected list, and
 * onHttpResult hands its "datas" array to saveCollectedGoods, which marks those goods ids as loved
 * in the local goods table. updateCollect sends one good's collect flag to the server. For the
 * getall response a class refresh is broadcast on success and also when the result code is -1, and
 * every response is passed to sendResult.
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
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.cache.CategoryBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

public class GoodsCollectHttpInterface extends
		BaseHttpInterface implements HttpResultListener {

	public GoodsCollectHttpInterface(Context mContext, Handler handler,
			int storeId2, String app) {
		super(mContext, handler, storeId2, app);
		
	}

	/**
	 * 保存同步回来的收藏商品
	 */
	private boolean saveCollectedGoods(Object request, HttpResult result, JSONArray jsonArray) {
		List<String> ids = new ArrayList<String>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String id = obj.getString("goods_id");
				ids.add(id);
			}
			GoodsDao dao = GoodsDao.getInstance();
			dao.markGoodsLoved(getContext(), ids);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 更新收藏状态
	 */
	public void updateCollect(GoodsBean goods){
		try {
			SyncRequest request=new SyncRequest("act=goods_collect&op=update", this, null, getContext());
			// "collect_updata" carries a JSON array with at most one object; a null goods sends
			// "[]".
			JSONArray obj=new JSONArray();
			if(goods!=null){
				JSONObject goods_json=new JSONObject();
				goods_json .put("goods_id", goods.goodsId);
				goods_json .put("islove", goods.isLove);
				obj.put(goods_json);
			}
			request.addParam("collect_updata", obj.toString());//商品id，是不是收藏
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onHttpResult(String method, Object request, HttpResult result) {
		Bundle data = new Bundle();
		try {
			if(result.isSuccess() && "act=goods_collect&op=getall" == method){
				if(!saveCollectedGoods(request,result,result.getJsonObject().getJSONArray("datas"))){
					result = new HttpResult(-1, "HTTP_METHOD_COLLECT_GETALL");
				}else{
					CategoryBroadcaster.getInstance().sendRefreshClass();
				}
			}
			// Listeners also refresh when the request came back with code -1, so they redraw from
			// the existing local data.
			if((result.code) == -1 && "act=goods_collect&op=getall" == method){
				CategoryBroadcaster.getInstance().sendRefreshClass();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		sendResult(data, result);
	}
	
	public void syncCollectedGoods() {
		try {
			// The reply is handled by the getall branch of onHttpResult.
			SyncRequest request = new SyncRequest("act=goods_collect&op=getall", this, null, getContext());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
