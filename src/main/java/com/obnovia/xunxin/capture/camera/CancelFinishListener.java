/*
 * Action callback that finishes the capture activity it holds; the scan-result handler sets it as
 * the cancel button of the membership dialog.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ActionCallback;

class CancelFinishListener implements ActionCallback {

    final ScanResultHandler handler;
    private final CaptureActivity activity;

    CancelFinishListener(ScanResultHandler handler, CaptureActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
