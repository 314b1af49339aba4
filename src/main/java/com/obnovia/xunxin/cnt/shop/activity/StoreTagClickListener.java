/*
 * Click handler that reads the clicked view's tag as a string and passes it to the store
 * fragment's showDialDialog.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class StoreTagClickListener implements View.OnClickListener {
    final MainStoreFragment fragment;

    StoreTagClickListener(MainStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String tag = (String)view.getTag();
        this.fragment.showDialDialog(tag);
    }
}
