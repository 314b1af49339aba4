/*
 * Gives a store's cart count and total summary through GoodsDao2.getSalesSummary, as one shared
 * instance.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

/**
 * The cart summary ("count/total") of GoodsDao2.
 */
public class CartDao extends GoodsDao2 {
	private static CartDao instance = null;

	/**
	 * Created on the first call and reused after that.
	 */
	public static CartDao getInstance() {
		if (instance == null)
			instance = new CartDao();
		return instance;
	}

	public String getSummary(String storeId) {
		return getSalesSummary(storeId);
	}
}
