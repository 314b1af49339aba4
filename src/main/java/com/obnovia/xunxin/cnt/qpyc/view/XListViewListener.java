/*
 * Callbacks XListView fires once per refresh and per load-more, each ended by its stop method.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
