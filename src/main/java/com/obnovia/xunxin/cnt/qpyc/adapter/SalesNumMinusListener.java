/*
 * Takes one unit off the cart through CartManager, then updates this row, the stored goods and the
 * cart total.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;

/**
 * The row's "-": one fewer in the cart; at 0 the row shows its cart button again.
 */
class SalesNumMinusListener implements View.OnClickListener {
	final GoodsListAdapter owner;
	private final GoodsViewHolder holder;
	private final GoodsBean goods;

	SalesNumMinusListener(GoodsListAdapter owner, GoodsViewHolder holder, GoodsBean goods) {
		this.owner = owner;
		this.holder = holder;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		// The returned count is what remains. A count of 2 becomes 1 and the row shows 1; a count
		// of 1 becomes 0, and the count layout gives way to the cart button.
		int count = CartManager.getInstance().reduceCount(goods, 1);
		if (count == 0) {
			holder.gouNumLayout.setVisibility(View.GONE);
			holder.addToShop.setVisibility(View.VISIBLE);
			GoodsDao2.getInstance().resetGoods(owner.sourcePage, goods);
		} else {
			holder.salesNum.setText(String.valueOf(count));
			GoodsDao2.getInstance().updateGoods(owner.sourcePage, goods);
		}
		// Runs for every outcome, including zero, passing the clicked view, no location and the
		// new total price.
		owner.flyFromView(v, null, goods, CartManager.getInstance().getTotalPrice());
	}
}
