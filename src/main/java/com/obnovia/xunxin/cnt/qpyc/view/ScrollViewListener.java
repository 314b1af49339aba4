/*
 * Receives the new scroll offsets x and y along with the previous oldx and oldy.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

/** MyScrollView's scroll-change callback. */
public interface ScrollViewListener {
	void onScrollChanged(int x, int y, int oldx, int oldy);
}
