package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class ShopScanClickListener implements View.OnClickListener {

    final MainGouWuFragment gouWuFragment;

    ShopScanClickListener(MainGouWuFragment mainGouWuFragment) {
        this.gouWuFragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = gouWuFragment.getStoreIntent();
        intent.putExtra("type", "shop_cart");
        intent.setClass(
                gouWuFragment.context,
                CaptureActivity.class);
        gouWuFragment.startActivityForResult(
                intent, 1);
    }
}
