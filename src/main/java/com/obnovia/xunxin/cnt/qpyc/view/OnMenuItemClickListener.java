/*
 * PopupMenu calls it after dismissing itself, and only if a listener has been set.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

public interface OnMenuItemClickListener {
	/**
	 * index is the item's place in the order it was added, from 0.
	 */
	void onMenuItemClick(MenuItemView item, int index);
}
