/*
 * Keeps orders in the local store in step with the server. requestOrderSync sends a version, and
 * onResponse handles the syncdata reply by deleting ditems and upserting citems through OrderDao.
 * It then requests the next page with the returned version, or on the last page stores that
 * version under "xxorder" and sends the down-order broadcast. Replies to confirm, delivery and
 * close set an order's state to 1, 2 or 3, with ordertime as the version number, and delete
 * removes the listed ids. Every reply ends in sendResult.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpListener;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.cache.DownOrderBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;

/**
 * 向服务器发出一般订单获取和修改请求的接口
 */
public class OrderHttpInterface extends BaseHttpInterface implements HttpListener {
	public OrderHttpInterface(Context context, Handler handler,int handlerWhat, String store_id) {
		super(context,handler , handlerWhat, store_id);
	}
	/**保存订单数据
	 * @param data
	 * @throws JSONException
	 */
	private boolean saveOrderData(JSONObject data) throws JSONException {
		ArrayList<Order> insertList = new ArrayList<Order>();
		OrderDao dao = OrderDao.getInstance();
		
		// ditems entries are read as plain id strings, and both ditems and citems must be present
		// or a JSONException is thrown.
		JSONArray deleteArray = data.getJSONArray("ditems");
		String[] deleteList = new String[deleteArray.length()];
		for (int i = 0; i < deleteArray.length(); i++) {
			deleteList[i] = deleteArray.getString(i);
		}
		dao.deleteOrders(getStoreId(),deleteList);
		
		JSONArray insertArray = data.getJSONArray("citems");

		for (int i = 0; i < insertArray.length(); i++) {
			JSONObject obj = insertArray.getJSONObject(i);			
			insertList.add(new Order(obj));
		}
		dao.upsertOrders(getStoreId(), insertList);
		
		
		return true;
	}
	/**删除订单数据
	 * @param response
	 * @throws JSONException
	 */
	private boolean deleteOrders(JSONObject response) throws JSONException {
		// citems is one comma-separated string here, so "5,8" deletes the orders "5" and "8".
		String id_list = response.getString("citems");
		String[] id_array = id_list.split(",");
		OrderDao dao = OrderDao.getInstance();
		dao.deleteOrders(getStoreId(), id_array);
		
		return true;
	}
	private boolean saveClosedOrder(JSONObject data) throws JSONException {
		OrderDao dao = OrderDao.getInstance();
		int order_id = data.getInt("order_id");
		String comment = data.getString("close_reason");
		// ordertime is read as an int and passed as the version number; a non-numeric value
		// throws.
		int version_number = data.getInt("ordertime");
		// State 3 is passed for a closed order, with close_reason kept as its comment.
		dao.closeOrder(getStoreId(),order_id,comment,version_number,3);
		
		
		return true;
	}
	private boolean saveDeliveryOrder(JSONObject data) throws JSONException {
		OrderDao dao = OrderDao.getInstance();
		int order_id = data.getInt("order_id");
		int version_number = data.getInt("ordertime");
		// Delivery sets state 2, while confirm below sets state 1.
		int state = 2;		
		dao.updateOrderState(getStoreId(),order_id,version_number,state);
		
		return true;
	}
	private boolean saveConfirmedOrder(JSONObject data) throws JSONException {
		OrderDao dao = OrderDao.getInstance();
		
		int order_id = data.getInt("order_id");
		int version_number = data.getInt("ordertime");
		int state = 1;
		dao.updateOrderState(getStoreId(),order_id,version_number,state);
		
		return true;
	}
	/**
	 * 请求关闭订单
	 * */
	public void requestOrderClose(int order_id, String comments) {
		// This method has no try/catch, so an exception from building or starting the request
		// reaches the caller.
		SyncRequest request = new SyncRequest("act=order&op=close",this, null, getStoreId());
		request.addParam("orderId", String.valueOf(order_id));
		request.addParam("close_reason", comments);
		request.start();
		
	}
	public void requestOrderSync(String version) {
		try {
			System.out.println("order数据开始发送"+version);
			SyncRequest request = new SyncRequest("act=order&op=syncdata",this, null, getStoreId());
			// String.valueOf keeps the text unchanged and gives "null" for a null version.
			request.addParam("version", String.valueOf(version));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	@Override
	public void onResponse(String actionString, Object tag,HttpResult response) {
		Bundle bundle = new Bundle();
		boolean result = false;
		try {
			if (response.isSuccess()) {
				JSONObject jresponse = response.getJsonObject();
				// datas is read before the action is checked, so any successful reply without it
				// throws and is only printed.
				JSONObject data = jresponse.getJSONObject("datas");
				System.out.println("order数据来了"+jresponse.toString());
				if ("act=order&op=syncdata" == actionString) {
					if (saveOrderData(data)) {
						String version = jresponse.getString("version");
						boolean hasmore = jresponse.getBoolean("hasmore");
						if (hasmore) {
							requestOrderSync(version);
						} else {
							VersionDao versionDao = VersionDao.getInstance();
							// As with notices, the version is saved only once the last page
							// arrives.
							versionDao.setVersionValue(getStoreId(), "xxorder", jresponse.getString("version"));
							
							DownOrderBroadcaster.getInstance().sendDownOrderData();
						}
					} else {
						Log.v("OrderHttpInterface", "插入数据库失败");
						// The broadcast is sent on this path too, so listeners waiting for the
						// sync are released.
						DownOrderBroadcaster.getInstance().sendDownOrderData();
					}
				} else if ("act=order&op=confirm" == actionString) {
					if (!saveConfirmedOrder(data)) {
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				} else if ("act=order&op=delivery" == actionString) {
					if (!saveDeliveryOrder(data)) {
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				} else if ("act=order&op=close" == actionString) {
					if(!saveClosedOrder(data)){
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				}else if ("act=order&op=delete" == actionString) {
					if (!deleteOrders(data)){
						Log.v("OrderHttpInterface", "操作本地数据库失败");
					}
				}
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Covers a non-success sync reply and any exception during sync handling, so the
		// completion broadcast is sent in those cases as well.
		if (result == false && "act=order&op=syncdata" == actionString) {
			DownOrderBroadcaster.getInstance().sendDownOrderData();
		}
		
		sendResult(bundle, response);
		
	}
	/**
	 * 客户新建添加订单
	 * */
	public void requestAddOrder(String  content) {
		try {
			System.out.println("order创建"+content);
			// The content is sent as given; onResponse has no branch for addorder, so its reply
			// writes nothing locally.
			SyncRequest request = new SyncRequest("act=order&op=addorder",this, null, getStoreId());
			request.addParam("content", content);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 订单删除
	 * */
	public void requestOrderDelete(String order_id) {
		// The reply comes back under the delete action, which onResponse handles by removing the
		// comma-separated ids in datas.citems locally.
		SyncRequest request = new SyncRequest("act=order&op=delete",this, null, getStoreId());
		request.addParam("orderId", order_id);
		request.start();
		
	}


}
