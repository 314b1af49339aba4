/*
 * Confirms a crop: takes the cropped image from the crop view, saves it to the activity's output
 * path, and returns that path to the caller under the "output" extra.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class CropConfirmListener implements android.view.View.OnClickListener {
    final CropperActivity activity;

    CropConfirmListener(CropperActivity cropperactivity) {
        activity = cropperactivity;
    }

    @Override
    public void onClick(View view) {
        activity.bitmap = activity.cropImageView.getCroppedImage();
        activity.saveBitmap(activity.bitmap, activity.outputPath);
        Intent intent = new Intent();
        intent.putExtra("output", activity.outputPath);
        // -1 is Activity.RESULT_OK, so the caller receives a successful result together with the
        // path.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
