/*
 * Carries everything the count dialog's OK button needs: the field, the goods, the count when the
 * dialog opened, and the row views to update. onAction turns the typed number into a change
 * against that count and lets the cart apply it. It then updates the row and the goods store,
 * refreshes the totals and closes the dialog.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;

/**
 * Sets the typed count as the goods' cart count and updates the row and the cart totals.
 */
class NumEditOkListener implements ActionCallback {
	final GoodsListAdapter owner;
	private final EditText numET;
	private final GoodsBean goods;
	private final ImageView plusView;
	/**
	 * The cart count when the dialog opened; the typed number is applied as a difference from it.
	 */
	private final int cartNum;
	private final RelativeLayout numLayout;
	private final ImageView addShopBtn;
	private final TextView numTv;
	private final ConfirmDialog dialog;

	NumEditOkListener(GoodsListAdapter owner, EditText numET, GoodsBean goods, ImageView plusView, int cartNum,
			RelativeLayout numLayout, ImageView addShopBtn, TextView numTv, ConfirmDialog dialog) {
		this.owner = owner;
		this.numET = numET;
		this.goods = goods;
		this.plusView = plusView;
		this.cartNum = cartNum;
		this.numLayout = numLayout;
		this.addShopBtn = addShopBtn;
		this.numTv = numTv;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		String text = numET.getText().toString().trim();
		// An empty field means 0, which empties the cart entry. Integer.parseInt throws on any
		// other text that is not a plain integer.
		int num = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
		// The difference is passed, so typing 5 over a cartNum of 2 adds 3, and typing 0 adds -2.
		// The returned count becomes the row's new figure.
		int count = CartManager.getInstance().addCount(goods, num - cartNum);
		// At zero the row switches back to the cart button and the goods' stored state is reset
		// rather than updated.
		if (count == 0) {
			numLayout.setVisibility(View.GONE);
			addShopBtn.setVisibility(View.VISIBLE);
			GoodsDao2.getInstance().resetGoods(owner.sourcePage, goods);
		} else {
			numTv.setText(String.valueOf(count));
			GoodsDao2.getInstance().updateGoods(owner.sourcePage, goods);
		}
		owner.flyFromView(plusView, null, goods, CartManager.getInstance().getTotalPrice());
		dialog.dismiss();
	}
}
