/*
 * Anchors the activity's share menu to the tapped view, so the menu opens against the button that
 * was pressed.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * The title bar's share button opens the share menu under it.
 */
class ShareClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	ShareClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareMenu.show(v);
	}
}
