/*
 * Offers GoodsDao2 and its updateGoodsState as one lazily created shared instance.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

/**
 * GoodsDao2 under the name the order screens use for updateGoodsState.
 */
public class GoodsStateDao extends GoodsDao2 {
	private static GoodsStateDao instance = null;

	public static GoodsStateDao getInstance() {
		if (instance == null)
			instance = new GoodsStateDao();
		return instance;
	}
}
