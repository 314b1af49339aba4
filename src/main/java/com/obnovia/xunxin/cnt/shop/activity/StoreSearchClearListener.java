/*
 * Click handler that clears the store search field by setting its text to an empty string.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreSearchClearListener implements View.OnClickListener {

    final StoreSearchActivity activity;

    StoreSearchClearListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.searchEdit.setText("");
    }
}
