/*
 * Click handler that rotates the image in CropperActivity's crop view by 90 degrees on each click.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class RotateClickListener implements android.view.View.OnClickListener {
    final CropperActivity activity;

    RotateClickListener(CropperActivity cropperactivity) {
        activity = cropperactivity;
    }

    @Override
    public void onClick(View view) {
        activity.cropImageView.rotateImage(90);
    }
}
