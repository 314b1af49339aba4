/*
 * Handles replies to order requests from the order detail screen, switching on code 100 (buy), 101
 * (return) or 102 (delete). Each message carries an HttpResult under the "result" key of its data
 * bundle. On success it broadcasts refreshOrders so order lists reload, shows an alert and hides
 * the toolbar. Codes 100 and 101 also send an order message through the activity, and 100 first
 * stores the new order in the local database. On failure it hides the toolbar and toasts the
 * server message.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderActionHandler extends Handler {

	final OrderDetailActivity activity;

	OrderActionHandler(OrderDetailActivity activity){
		this.activity = activity;
	}

	/**
	 * 购买
	 */
	private static final int buy_goods = 100;

	/**
	 * 退单
	 */
	private static final int my_return = 101;

	/**
	 * 删单
	 */
	private static final int del_orders = 102;
	@Override
	public void handleMessage(final Message msg) {
		Bundle data = msg.getData();

		// Messages with codes 100 to 102 must carry this result, since each of their branches
		// calls isSuccess on it.
		HttpResult result = (HttpResult)data.getSerializable("result");

		switch (msg.what) {
			case buy_goods:
				if (result.isSuccess()){
					JSONObject json = result.getJson();
					try {
						JSONObject datas = json.getJSONObject("datas");
						// isok must be 1; any other value skips storing and leaves the toolbar and
						// alert untouched.
						int isSuccess = datas.getInt("isok");

						if (isSuccess == 1){
							//插入新订单到本地数据库
							JSONObject order_info = datas.getJSONObject("mylist");
							Order order = new Order(order_info);
							List<Order> orders = new ArrayList<>();
							orders.add(order);
							// Stored before the broadcast, so lists that reload from the local
							// database can include the new order.
							OrderDao.getInstance().upsertOrders(activity.getStoreId(), orders);

							Intent intent = activity.getStoreIntent();
							intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");
							activity.sendBroadcast(intent);

							// Message type 1 marks a new order; the return branch uses 2.
							activity.sendOrderMessage(order.orderId, 1);
							activity.showAlertDialog("再次购买成功！");
							activity.toolbar.setVisibility(View.GONE);
							Toast.makeText(activity, "发送订单成功", Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e){
						e.printStackTrace();
						activity.toolbar.setVisibility(View.GONE);
						Toast.makeText(activity, "插入本地数据库异常", Toast.LENGTH_SHORT).show();
					}
				}else{
					activity.toolbar.setVisibility(View.GONE);
					Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case my_return:
				if (result.isSuccess()){
					JSONObject json = result.getJson();
					// -1 marks an id that could not be parsed: the return still reports success,
					// but no order message is sent.
					int orderId = -1;
					try {
						JSONObject datas = json.getJSONObject("datas");
						orderId = datas.getInt("order_id");
					}catch (JSONException e){
						e.printStackTrace();
					}
					// Separate try, so the broadcast and UI updates run even when order_id parsing
					// failed.
					try {
						// 更新本地订单列表
						Intent intent = activity.getStoreIntent();
						intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");
						activity.sendBroadcast(intent);
						if (orderId > -1){
							//退单消息
							activity.sendOrderMessage(orderId, 2);
						}

						activity.showAlertDialog("退单成功！");
						activity.toolbar.setVisibility(View.GONE);
						Toast.makeText(activity, "退单成功", Toast.LENGTH_SHORT).show();
					}catch (Exception e){
						e.printStackTrace();
						activity.toolbar.setVisibility(View.GONE);
						Toast.makeText(activity, "插入本地数据库异常", Toast.LENGTH_SHORT).show();
					}
				}else{
					activity.toolbar.setVisibility(View.GONE);
					Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case del_orders:
				if (result.isSuccess()){
					result.getJson();
					try {
						// 更新本地订单列表
						Intent intent = activity.getStoreIntent();
						intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshOrders");
						activity.sendBroadcast(intent);

						activity.showAlertDialog("删除订单成功！");
						activity.toolbar.setVisibility(View.GONE);
						Toast.makeText(activity, "删除订单成功", Toast.LENGTH_SHORT).show();
					}catch (Exception e){
						e.printStackTrace();
						activity.toolbar.setVisibility(View.GONE);
						Toast.makeText(activity, "插入本地数据库异常", Toast.LENGTH_SHORT).show();
					}
				}else{
					activity.toolbar.setVisibility(View.GONE);
					Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				}

				break;
		}
	}
}
