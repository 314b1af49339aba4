/*
 * Closes a scan that matched goods of this store by opening that goods' detail screen and
 * finishing the scanner. The activity, goods and dialog come in through the constructor, and all
 * the work happens in onAction.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.xunxin.cnt.shop.activity.GoodsDetailActivity;

/**
 * Confirm callback for a scanned goods code of this store: opens its detail page and closes the
 * scanner.
 */
class GoodsDetailConfirmListener implements ActionCallback {

	final CaptureActivity activity;
	private final GoodsBean goods;
	private final ConfirmDialog dialog;

	GoodsDetailConfirmListener(CaptureActivity activity, GoodsBean goods, ConfirmDialog dialog) {
		this.activity = activity;
		this.goods = goods;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		// Because setClass changes only the target component, any extras already on the activity's
		// store intent stay on it alongside goodsBean.
		Intent intent = activity.getStoreIntent();
		intent.putExtra("goodsBean", goods);
		intent.setClass(activity, GoodsDetailActivity.class);
		activity.startActivity(intent);
		// Finishing after startActivity takes the scanner out of the back stack, so Back from the
		// detail page does not return to it.
		activity.finish();
	}
}
