/*
 * Opens the capture camera screen by retargeting the fragment's store intent to CaptureActivity.
 * It is started for a result with request code 1, which comes back to the fragment's result
 * callback.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
    final MainTypeFragment fragment;

    ScanClickListener(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onClick(View view) {
        Intent newIntent = this.fragment.getStoreIntent();
        newIntent.setClass(this.fragment.context, CaptureActivity.class);
        this.fragment.startActivityForResult(newIntent, 1);
    }
}
