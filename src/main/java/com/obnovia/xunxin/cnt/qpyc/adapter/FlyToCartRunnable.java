/*
 * Calls the adapter's flyToCart with its flyImage, the tapped button's window location and the
 * goods. The cart total price is read when the runnable runs, not when it is posted.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.qpyc.CartManager;

class FlyToCartRunnable implements Runnable {
	final GoodsPlusClickListener owner;
	private final int[] location;
	private final GoodsBean goods;

	FlyToCartRunnable(GoodsPlusClickListener owner, int[] location, GoodsBean goods) {
		this.owner = owner;
		this.location = location;
		this.goods = goods;
	}

	@Override
	public void run() {
		owner.owner.flyToCart(owner.owner.flyImage, location, goods,
				CartManager.getInstance().getTotalPrice());
	}
}
