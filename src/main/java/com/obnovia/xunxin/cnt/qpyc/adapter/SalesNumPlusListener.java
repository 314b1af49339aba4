/*
 * Adds one unit to the cart unless the stock limit is reached. It then updates the row and the
 * stored goods, and passes the button's window position and the new total to flyToCart.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;

/**
 * The row's "+": one more in the cart, up to the stock (-1 is no cap).
 */
class SalesNumPlusListener implements View.OnClickListener {
	final GoodsListAdapter owner;
	private final GoodsBean goods;
	private final GoodsViewHolder holder;

	SalesNumPlusListener(GoodsListAdapter owner, GoodsBean goods, GoodsViewHolder holder) {
		this.owner = owner;
		this.goods = goods;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// With storage 3 and 3 already in the cart, the tap is refused with the out-of-stock
		// toast. A storage of -1 skips the check entirely.
		if (goods.storage != -1 && CartManager.getInstance().getCount(goods) >= goods.storage) {
			Toast.makeText(owner.context, "暂时缺货", Toast.LENGTH_SHORT).show();
			return;
		}
		int count = CartManager.getInstance().addCount(goods, 1);
		holder.salesNum.setText(String.valueOf(count));
		GoodsDao2.getInstance().updateGoods(owner.sourcePage, goods);
		// getLocationInWindow fills x, then y, of the button's top-left corner in window
		// coordinates.
		int location[] = new int[2];
		v.getLocationInWindow(location);
		owner.flyToCart(v, location, goods, CartManager.getInstance().getTotalPrice());
	}
}
