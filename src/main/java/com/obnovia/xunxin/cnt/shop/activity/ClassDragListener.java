/*
 * Applies a drag-and-drop reorder in the goods list by moving the dropped item within the
 * fragment's adapter and moving the list's check state to match.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.dslv.DragSortListView;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

class ClassDragListener implements DragSortListView.DropListener {
	final MainTypeFragment fragment;
	ClassDragListener(MainTypeFragment main) {
		this.fragment = main;
	}

	@Override
	public void drop(int from, int to) {
		// A drop onto its own position is ignored, so nothing is removed and re-added.
		if (from != to) {
			DragSortListView list = fragment.getGoodsListView();
			// The item is read before it is removed, and then inserted at the target index.
			// Calling moveCheckState with the same pair keeps checked rows in step with the moved
			// data.
			GoodsBean item = (GoodsBean) fragment.goodsAdapter.getItem(from);
			fragment.goodsAdapter.removeGoods(item);
			fragment.goodsAdapter.addGoods(item, to);
			list.moveCheckState(from, to);
		}
	}
}
