/*
 * Runnable posted by ClassItemClickListener that scrolls the fragment's scroll layout to its
 * bottom, reaching the fragment through the host listener.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.widget.ScrollView;

class ClassItemScrollRunnable implements Runnable {
	final ClassItemClickListener host;

	ClassItemScrollRunnable(ClassItemClickListener o1) {
		this.host = o1;
	}

	@Override
	public void run() {
		host.fragment.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
