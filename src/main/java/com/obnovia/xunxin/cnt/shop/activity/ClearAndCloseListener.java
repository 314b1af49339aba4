/*
 * Cancels cropping: deletes the files at the activity's source path and output path, then finishes
 * the CropperActivity without setting any result for the caller.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.util.FileUtil;

class ClearAndCloseListener implements android.view.View.OnClickListener {
    final CropperActivity activity;

    ClearAndCloseListener(CropperActivity cropperactivity) {
        activity = cropperactivity;
    }

    @Override
    public void onClick(View view) {
        FileUtil.deleteFile(activity.sourcePath);
        FileUtil.deleteFile(activity.outputPath);
        activity.finish();
    }
}
