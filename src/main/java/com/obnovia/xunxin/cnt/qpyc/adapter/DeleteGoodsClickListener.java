/*
 * Opens a confirmation dialog when a row's delete control is tapped. The confirm button is wired
 * to DeleteConfirmListener with this goods and the dialog, and the cancel button to
 * DeleteCancelListener.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

class DeleteGoodsClickListener implements View.OnClickListener {
	final GoodsListAdapter owner;
	private final GoodsBean goods;

	DeleteGoodsClickListener(GoodsListAdapter owner, GoodsBean goods) {
		this.owner = owner;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog dialog;
		dialog = new ConfirmDialog(owner.context, "GoodsListAdapter", 1);
		dialog.setTitle("确定从购物车移除？");
		dialog.setMessage("");
		dialog.setPositiveButton(new DeleteConfirmListener(this, goods, dialog), "确定");
		dialog.setNegativeButton(new DeleteCancelListener(this), "取消");
		dialog.show();
	}
}
