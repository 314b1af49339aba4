/*
 * Runs when the user confirms removing a goods from the cart. It deletes the goods from
 * CartManager, hides the main screen's cart count once the cart is empty, resets the goods' stored
 * state and drops it from the owning GoodsListAdapter. It then broadcasts three refresh actions
 * scoped to that adapter's source page and closes the dialog.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;
import com.obnovia.xunxin.cnt.shop.activity.MainActivity;
import com.obnovia.xunxin.cnt.qpyc.util.StoreIntents;

class DeleteConfirmListener implements ActionCallback {
	final DeleteGoodsClickListener owner;
	private final GoodsBean goods;
	private final ConfirmDialog dialog;

	DeleteConfirmListener(DeleteGoodsClickListener owner, GoodsBean goods,
			ConfirmDialog dialog) {
		this.owner = owner;
		this.goods = goods;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		CartManager.getInstance().remove(goods);
		// 购物车为空时隐藏数量显示
		if (CartManager.getInstance().getTotalCount() == 0) {
			MainActivity.getInstance().shopNumView.setVisibility(View.GONE);
		}
		GoodsDao2.getInstance().resetGoods(owner.owner.sourcePage, goods);
		owner.owner.removeGoods(goods);
		// 通知其他界面刷新
		Intent mIntent = StoreIntents.createStoreIntent(owner.owner.sourcePage);
		mIntent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice");
		owner.owner.context.sendBroadcast(mIntent);
		Intent mIntent2 = StoreIntents.createStoreIntent(owner.owner.sourcePage);
		mIntent2.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopCart");
		owner.owner.context.sendBroadcast(mIntent2);
		Intent mIntent3 = StoreIntents.createStoreIntent(owner.owner.sourcePage);
		mIntent3.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopList");
		owner.owner.context.sendBroadcast(mIntent3);
		if (dialog != null)
			dialog.dismiss();
	}
}
