/*
 * Click listener whose onClick does nothing; it holds only its owning adapter.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final GoodsListAdapter owner;

	NoopClickListener(GoodsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
