/*
 * ActivityHost calls these once per state change, after the page has moved.
 */
package com.obnovia.xunxin.cnt.qpyc.view.widget.menu;

/**
 * Told when the side menu has opened or closed.
 */
public interface ToggleCallback {
	void onOpened();

	void onClosed();
}
