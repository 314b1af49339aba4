/*
 * Starts the barcode capture screen from the store fragment. It reuses the fragment's store intent
 * and changes only its target class.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class StoreScanClickListener implements View.OnClickListener {
	final MainStoreFragment fragment;
	StoreScanClickListener(MainStoreFragment main) {
		this.fragment = main;
	}
	@Override
	public void onClick(View v) {
		Intent intent = fragment.getStoreIntent();
		intent.setClass(fragment.context, CaptureActivity.class);
		fragment.startActivity(intent);
	}
}
