/*
 * Orders goods so that those whose id is in the adapter's selected set come first. goodsId is
 * turned into a string to match the set's entries, and two items that are both selected or both
 * unselected compare equal, so a stable sort keeps their existing order.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

import java.util.Comparator;

class CheckedFirstComparator implements Comparator<GoodsBean> {

	final SendGoodsAdapter owner;

	CheckedFirstComparator(SendGoodsAdapter owner) {
		this.owner = owner;
	}

	public int compareItems(GoodsBean h1, GoodsBean h2) {
		String id1 = String.valueOf(h1.goodsId);
		String id2 = String.valueOf(h2.goodsId);
		if (owner.selected.contains(id1) && !owner.selected.contains(id2))
			return -1;
		return !owner.selected.contains(id1) && owner.selected.contains(id2) ? 1
				: 0;
	}

	@Override
	public int compare(GoodsBean lhs, GoodsBean rhs) {
		return compareItems(lhs, rhs);
	}
}
