/*
 * Click listener that finishes the ClickCopyActivity it holds, closing that screen whenever the
 * attached view is tapped.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ClickCopyActivity activity;

    CloseClickListener(ClickCopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
