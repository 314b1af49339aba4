/*
 * Confirm action for the dialog shown when a numeric code finds no product. It dismisses the
 * dialog and replaces the capture activity's handler with a new CaptureActivityHandler built from
 * the activity's current decode formats and character set, the same steps CaptureRestartListener
 * takes.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.xunxin.capture.decoding.CaptureActivityHandler;

class NotFoundRetryListener implements ActionCallback {

    final ScanResultHandler handler;
    private final ConfirmDialog dialog;
    private final CaptureActivity activity;

    NotFoundRetryListener(ScanResultHandler handler, ConfirmDialog dialog, CaptureActivity activity) {
        this.handler = handler;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        activity.handler = new CaptureActivityHandler(activity,
                activity.decodeFormats, activity.characterSet);
    }
}
