/*
 * Receives the replies to order requests on the Looper of the thread that built the adapter,
 * reading an HttpResult from the message bundle's "result" entry and switching on msg.what. Code
 * 100 stores the returned order and broadcasts refreshOrders and takeOrders. Code 101 broadcasts
 * refreshOrders and returnOrders with the returned id. Code 102 broadcasts only refreshOrders. In
 * every handled case, success or failure, the adapter's loading bar is hidden and a toast shown,
 * and successes also open a message dialog; other what values are ignored.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单操作请求结果处理：100 再次购买、101 退单、102 删除订单
 *
 */
class OrderResultHandler extends Handler {
	final OrderAdapter adapter;

	OrderResultHandler(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		// The sender must put a Serializable HttpResult under "result"; without it the first
		// isSuccess call throws a NullPointerException.
		HttpResult result = (HttpResult) data.getSerializable("result");
		switch (msg.what) {
		case 100:
			if (result.isSuccess()) {
				JSONObject datas = result.getJson();
				try {
					// The reply body wraps its payload in a "datas" object.
					datas = datas.getJSONObject("datas");
					// Any other isok value hides the loading bar and says the stock is short.
					if(datas.getInt("isok") == 1) {
						JSONObject obj = datas.getJSONObject("mylist");
						// The order built from "mylist" is kept as adapter.selectedOrder and
						// written to the local store before the refresh broadcast goes out.
						adapter.selectedOrder = new Order(obj);
						List list = new ArrayList();
						list.add(adapter.selectedOrder);
						OrderDao.getInstance().upsertOrders(adapter.account,list);
						Intent intent = StoreIntents.createStoreIntent(
								adapter.account);     
						intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");     
						adapter.context.sendBroadcast(intent); 
						Intent intent1 = StoreIntents.createStoreIntent(
								adapter.account);
						intent1.setAction("action.takeOrders");
						intent1.putExtra("OrderId", adapter.selectedOrder.orderId);
						adapter.context.sendBroadcast(intent1); 
						adapter.showMessageDialog("再次购买成功！");
						adapter.loadingView.setVisibility(View.GONE);
						Toast.makeText(adapter.context, "发送订单成功", Toast.LENGTH_SHORT).show();
					} else {
						adapter.loadingView.setVisibility(View.GONE);
						Toast.makeText(adapter.context, "购买数量超限", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					adapter.loadingView.setVisibility(View.GONE);
					Toast.makeText(adapter.context, "本地操作异常", Toast.LENGTH_SHORT).show();
				}
			} else {
				adapter.loadingView.setVisibility(View.GONE);
				// On failure the toast shows the message carried by the HttpResult.
				Toast.makeText(adapter.context, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 101:
			if (result.isSuccess()) {
				JSONObject datas = result.getJson();
				// If the reply lacks datas or order_id, the id stays -1 and the broadcasts still
				// go out, so returnOrders receivers get -1 in that case.
				int order_id = -1;
				try {
					datas = datas.getJSONObject("datas");
					order_id = datas.getInt("order_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					Intent intent = StoreIntents.createStoreIntent(
							adapter.account);     
					intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");     
					adapter.context.sendBroadcast(intent); 
					Intent intent1 = StoreIntents.createStoreIntent(
							adapter.account);
					intent1.setAction("action.returnOrders");
					intent1.putExtra("OrderId", order_id);
					adapter.context.sendBroadcast(intent1); 
					adapter.showMessageDialog("恭喜您退单成功！");
					adapter.loadingView.setVisibility(View.GONE);
					Toast.makeText(adapter.context, "退单成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					adapter.loadingView.setVisibility(View.GONE);
					Toast.makeText(adapter.context, "本地操作异常", Toast.LENGTH_SHORT).show();
				}

			} else {
				adapter.loadingView.setVisibility(View.GONE);
				Toast.makeText(adapter.context, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 102:
			if (result.isSuccess()) {
				result.getJson();
				try {
					
					// Deletion needs no data from the reply; the success flag alone triggers the
					// refresh broadcast and the messages.
					Intent intent = StoreIntents.createStoreIntent(
							adapter.account);     
					intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");     
					adapter.context.sendBroadcast(intent); 
					adapter.showMessageDialog("删除订单成功！");
					adapter.loadingView.setVisibility(View.GONE);
					Toast.makeText(adapter.context, "删除订单成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					adapter.loadingView.setVisibility(View.GONE);
					Toast.makeText(adapter.context, "本地操作异常", Toast.LENGTH_SHORT).show();
				}

			} else {
				adapter.loadingView.setVisibility(View.GONE);
				Toast.makeText(adapter.context, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
