/*
 * Click handler that locks the crop rectangle of CropperActivity's crop view to a fixed aspect
 * ratio; FreeAspectClickListener turns it off again.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class FixedAspectClickListener implements android.view.View.OnClickListener {
    final CropperActivity activity;

    FixedAspectClickListener(CropperActivity cropperactivity) {
        activity = cropperactivity;
    }

    @Override
    public void onClick(View view) {
        activity.cropImageView.setFixedAspectRatio(true);
    }
}
