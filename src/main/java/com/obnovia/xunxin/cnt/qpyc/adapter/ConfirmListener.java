/*
 * Runs the chosen order action when the positive button of the dialog built by
 * OrderAdapter.showConfirmDialog is pressed. It dismisses the dialog and shows the adapter's
 * loading bar. For code 23 it refills the cart locally from the order's goods. For codes 0 and 1
 * it sends a request through the adapter's OrderService, and the reply reaches OrderResultHandler
 * under what value 101 or 102.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.shop.activity.MainActivity;
import com.obnovia.xunxin.cnt.shop.activity.MemberOrderActivity;

/**
 * 0:退单、1：删除订单、23：再次下单
 *
 */
class ConfirmListener implements ActionCallback {
		final OrderAdapter adapter;
		private final ConfirmDialog dialog;
		private final int actionType;
		private final Order order;
		ConfirmListener(OrderAdapter adapter, ConfirmDialog dialog, int actionType, Order order) {
			this.adapter = adapter;
			this.dialog = dialog;
			this.actionType = actionType;
			this.order = order;
		}
		
		public void onAction() {
			dialog.dismiss();
			// The request paths rely on OrderResultHandler to hide this bar again when the server
			// reply is handled.
			adapter.loadingView.setVisibility(View.VISIBLE);
			if (actionType == 23) {
				// Goods no longer stored are listed as "a / b / ". The rest go into the
				// cart with their ordered quantity. findGoodsById must return a goods for every
				// id.
				String golds = "";
				for (int i = 0; i < order.goodsList.size(); i++) {
					GoodsBean goods = GoodsDao.getInstance().findGoodsById(adapter.account,((GoodsBean) order.goodsList.get(i)).goodsId);
					if(goods.notFound == 1) {//禁用的商品
						golds+=((GoodsBean) order.goodsList.get(i)).goodsName+" / ";
						continue;
					}
					CartManager.getInstance().addCount(goods, ((GoodsBean) order.goodsList.get(i)).buyNum);
					GoodsDao2.getInstance().updateGoodsState(adapter.account,goods);
				}
				// Example: if goods named A and B were found unavailable, golds is "A / B / " and
				// the toast shows that text followed by the unavailable suffix.
				if(!TextUtils.isEmpty(golds)) {
					Toast.makeText(adapter.context, golds+"已下架", Toast.LENGTH_SHORT).show();
				}
				// The broadcast tells the cart screen to reload, then the app switches to the cart
				// tab and closes the order list, so both activity singletons must exist at this
				// point.
				Intent intent = new Intent(); 
		        intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");     
		        adapter.context.sendBroadcast(intent); 
		        MainActivity.getInstance().showCartTab();
		        MemberOrderActivity.instance.finish();
			} else if(actionType == 0) {
				// The codes 101 and 102 passed here are the what values OrderResultHandler
				// switches on to report the outcome.
				adapter.orderService.updateWithReason(adapter.account,order.orderId, "退单", 
						adapter.resultHandler, 101);
			} else if(actionType == 1) {
				adapter.orderService.updateCount(adapter.account,order.orderId, 
						adapter.resultHandler, 102);
			}
		}
		
	}
