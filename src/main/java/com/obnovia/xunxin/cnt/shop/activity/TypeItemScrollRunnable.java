package com.obnovia.xunxin.cnt.shop.activity;

import android.widget.ScrollView;

/**
 * Runnable posted by TypeItemClickListener that scrolls the fragment's scroll layout to its
 * bottom, reaching the fragment through the host listener.
 */
class TypeItemScrollRunnable implements Runnable {
	final TypeItemClickListener host;

	TypeItemScrollRunnable(TypeItemClickListener o1) {
		this.host = o1;
	}

	@Override
	public void run() {
		host.fragment.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
