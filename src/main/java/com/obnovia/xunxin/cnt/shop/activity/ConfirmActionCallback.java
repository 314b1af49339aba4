/*
 * Runs the confirmed action of an order detail dialog by type: 23 re-adds the order's goods to the
 * cart and jumps to the cart tab, while 0 and 1 send return and delete requests whose replies go
 * to the activity's handler.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsStateDao;
import com.obnovia.xunxin.cnt.qpyc.CartManager;

class ConfirmActionCallback implements ActionCallback {

	final OrderDetailActivity activity;
	private final ConfirmDialog dialog;
	private final int type;
	private final Order order;

	ConfirmActionCallback(OrderDetailActivity activity, ConfirmDialog dialog, int type, Order order){
		this.activity = activity;
		this.dialog = dialog;
		this.type = type;
		this.order = order;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		activity.toolbar.setVisibility(View.VISIBLE);

		if (type == 23) {
			// 再次购买，已下架的商品不加入购物车
			String rejectGoods = "";
			// Looks up each item again in the store's local goods table, so the cart gets the
			// current record, with the old order's quantity buyNum.
			for (int i = 0; i < order.goodsList.size(); i++) {
				GoodsBean goods = GoodsDao.getInstance()
						.findGoodsById(activity.getStoreId(),
								((GoodsBean) order.goodsList.get(i)).goodsId);
				// Goods no longer stored are listed as removed from sale and are not added
				// to the cart.
				if (goods.notFound == 1) {
					// Rejected names are joined with " / ", so two missing items give "A / B / "
					// before the toast suffix.
					rejectGoods += ((GoodsBean) order.goodsList.get(i)).goodsName + " / ";
				} else {
					CartManager.getInstance().addCount(goods, ((GoodsBean) order.goodsList.get(i)).buyNum);
					GoodsStateDao.getInstance().updateGoodsState(activity.getStoreId(), goods);
				}
			}

			if (!TextUtils.isEmpty(rejectGoods)) {
				Toast.makeText(activity, rejectGoods + "已下架",
						Toast.LENGTH_SHORT).show();
			}

			// 通知购物车刷新
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
			activity.sendBroadcast(intent);
			// 并跳转UI到购物车界面
			MainActivity.getInstance().showCartTab();

			// Closes this screen and the member order list so the cart tab shows;
			// MemberOrderActivity.instance must be set when this runs.
			activity.finish();

			MemberOrderActivity.instance.finish();
			return;
		}
		// Codes 101 and 102 tell the handler which reply it is; any other type only dismisses the
		// dialog.
		if(type == 0) {// 退单
			activity.service.updateWithReason(activity.getStoreId(), order.orderId, "退单",
					activity.handler, 101);
		} else if(type == 1) {// 删单
			activity.service.updateCount(activity.getStoreId(), order.orderId,
					activity.handler, 102);
		}
	}
}
