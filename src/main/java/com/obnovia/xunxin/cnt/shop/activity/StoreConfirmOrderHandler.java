/*
 * Handles the order-submit reply for the confirm-order screen. A success that the server also
 * marks isok 1 is stored locally, the cart is settled and cleared, five refresh broadcasts go out,
 * and then the order message and success dialog follow. Server refusals and local failures end in
 * toasts.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;
import com.obnovia.lib.xxcnt.qpyc.dao.SalesDao;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The reply to StoreConfirmOrderSubmitListener's order, handled as the cart's ShopCartResultHandler
 * handles its own.
 */
class StoreConfirmOrderHandler extends Handler {
	final StoreConfirmOrderActivity activity;

	StoreConfirmOrderHandler(StoreConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only the reply tagged with the submit button's id counts;
		// StoreConfirmOrderSubmitListener sends exactly that code.
		if (msg.what != R.id.jiesuan_bt) {
			return;
		}
		// Hides the header that was shown at submit time, before any outcome branch, so it never
		// stays visible.
		activity.headerLayout.setVisibility(View.GONE);
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		if (!result.isSuccess()) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject datas = result.getJson().getJSONObject("datas");
			// Any isok other than 1 is the server refusing the quantity; the toast reads "purchase
			// quantity exceeds the limit", and nothing is stored.
			if (datas.getInt("isok") != 1) {
				Toast.makeText(activity, "购买数量超限", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.orderInfo = new Order(datas.getJSONObject("mylist"));
			List<Order> orders = new ArrayList<Order>();
			orders.add(activity.orderInfo);
			// The order is saved first, and the settled goods are then added to sales. Only after
			// that is the cart cleared, because settleGoods must read the goods before CartManager
			// empties it.
			OrderDao.getInstance().upsertOrders(activity.getStoreId(), orders);
			SalesDao.getInstance().addSalesNum(activity.getStoreId(),
					GoodsDao2.getInstance().settleGoods(activity.getStoreId()));
			CartManager.getInstance().clear();
			// Each action gets its own fresh store intent with the common action prefix, so
			// listeners for goods, sales, cart, list and orders all refresh.
			String[] actions = { "refreshNowGoods", "refreshSales", "refreshShopCart", "refreshShopList", "DownOrderData" };
			for (String action : actions) {
				Intent intent = activity.getStoreIntent();
				intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action." + action);
				activity.sendBroadcast(intent);
			}
			// Runs only after every local step has succeeded.
			activity.sendOrderMessage(activity.orderInfo.orderId);
			activity.showOrderSuccessDialog();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "本地操作失败", Toast.LENGTH_SHORT).show();
		}
	}
}
