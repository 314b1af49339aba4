/*
 * On click, returns the selected map point and the activity's address to the caller as RESULT_OK,
 * then closes the map edit screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class EditConfirmClickListener implements View.OnClickListener {

    final BaiDuMapEditActivity activity;

    EditConfirmClickListener(BaiDuMapEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no point selected yet, the click does nothing and the screen stays open; the point
        // is the static field set by the POI list click.
        if (BaiDuMapEditActivity.selectedLatLng != null) {
            Intent i = new Intent();
            i.putExtra("latitude",
                    BaiDuMapEditActivity.selectedLatLng.latitude);
            i.putExtra("longitude",
                    BaiDuMapEditActivity.selectedLatLng.longitude);
            i.putExtra("address", this.activity.address);
            this.activity.setResult(Activity.RESULT_OK, i);
            this.activity.finish();
        }
    }
}
