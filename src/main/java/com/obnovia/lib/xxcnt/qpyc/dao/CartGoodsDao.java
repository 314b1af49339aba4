/*
 * Routes cart changes of a goods to GoodsDao2. Adding or saving always writes its state and count;
 * removing writes them only while the count stays above 0.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

/**
 * The cart side of GoodsDao2: a goods in the cart has goods_state 2 and its count in gou_num.
 */
public class CartGoodsDao extends GoodsDao2 {
	private static CartGoodsDao instance = null;

	public static CartGoodsDao getInstance() {
		if (instance == null)
			instance = new CartGoodsDao();
		return instance;
	}

	public void save(String storeId, GoodsBean goods) {
		updateGoodsState(storeId, goods);
	}

	public void addGoods(String storeId, GoodsBean goods) {
		updateGoodsState(storeId, goods);
	}

	/** Keeps the goods in the cart while its count is above 0, else takes it out. */
	public void removeGoods(String storeId, GoodsBean goods) {
		// Example: buyNum 1 after a decrement keeps the goods in the cart, while buyNum 0 calls
		// resetGoods.
		if (goods.buyNum > 0)
			updateGoodsState(storeId, goods);
		else
			resetGoods(storeId, goods);
	}
}
