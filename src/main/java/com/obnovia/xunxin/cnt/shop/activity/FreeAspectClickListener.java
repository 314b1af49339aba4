/*
 * Click handler that lets the crop rectangle resize freely by switching off the fixed aspect ratio
 * that FixedAspectClickListener sets.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class FreeAspectClickListener implements android.view.View.OnClickListener {
    final CropperActivity activity;

    FreeAspectClickListener(CropperActivity cropperactivity) {
        activity = cropperactivity;
    }

    @Override
    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(false);
    }
}
