/*
 * Comparator that sorts stores by ascending distance; compare never uses the held activity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import java.util.Comparator;

import com.obnovia.lib.xxcnt.qpyc.bean.Member;

/** Nearest store first. */
class StoreDistanceComparator implements Comparator<Member> {
	final AroundStoreListActivity activity;

	StoreDistanceComparator(AroundStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Member a, Member b) {
		// For distances 300 and 120 this returns 180, which is positive, so the store at 120 sorts
		// first.
		return a.distance - b.distance;
	}
}
