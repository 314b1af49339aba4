/*
 * Orders goods by the end time of their sale so that sales ending sooner come first. The time of
 * the call appears in both terms.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.util.Comparator;

public class ExpireTimeComparator implements Comparator {
	final MainStoreFragment fragment;
	public ExpireTimeComparator(MainStoreFragment main){
		this.fragment = main;
	}
	
	public int compareExpireTime(GoodsBean object1,
			GoodsBean object2) {
		int nowTime = (int) (System.currentTimeMillis()/1000);
		// With endTime 500 and 800, and now 300, the result is 200 - 500 = -300, so the first bean
		// sorts earlier. The sign follows endTime1 - endTime2.
		return (object1.sales.endTime - nowTime) - (object2.sales.endTime - nowTime);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		GoodsBean lsItem = (GoodsBean)lhs;
		GoodsBean rsItem = (GoodsBean)rhs;
		return compareExpireTime(lsItem,rsItem);
	}
}
