/*
 * Click handler that switches the main screen to the cart tab and closes search when the item
 * count text is not "0". When it is "0", nothing happens.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreSearchConfirmListener implements View.OnClickListener {

    final StoreSearchActivity activity;

    StoreSearchConfirmListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.shopNumText.getText().toString().equalsIgnoreCase("0")) {
            MainActivity.getInstance().showCartTab();
            activity.finish();
        }
    }
}
