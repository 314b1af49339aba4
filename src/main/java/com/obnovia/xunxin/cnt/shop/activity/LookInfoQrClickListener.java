/*
 * The file is fixed at construction, so it must already hold the QR image when the tap comes; only
 * its path is handed to shareContent.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import java.io.File;

/**
 * A tap on the store's QR code shares the saved QR image.
 */
class LookInfoQrClickListener implements View.OnClickListener {
	final StoreXunxinLookInfoActivity activity;
	private final File file;

	LookInfoQrClickListener(StoreXunxinLookInfoActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		// The title is the store code plus a QR label, and the text argument is empty.
		activity.shareContent("分享商家二维码", activity.storeCode + "二维码", "", file.getPath());
	}
}
