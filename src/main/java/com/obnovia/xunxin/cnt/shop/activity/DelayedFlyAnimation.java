/*
 * Deferred fly-to-cart animation that QuantityIncreaseListener posts 50 ms after the first unit of
 * a stock-limited item is added. It reads the cart total when it runs, not when it is posted.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.xunxin.cnt.qpyc.CartManager;

class DelayedFlyAnimation implements Runnable

{

	final QuantityIncreaseListener parent;

	private final int[] location;



	DelayedFlyAnimation(QuantityIncreaseListener parent, int[] location)

	{

		this.parent = parent;

		this.location = location;

	}



	@Override

	public void run()

	{

		parent.activity.animateRemoveFromCart(parent.activity.moreIcon, location, parent.activity.goodsBean, CartManager

				.getInstance().getTotalPrice());



	}

}
