/*
 * Search button for the category tab: builds the intent through the fragment's createIntent with
 * its context and opens StoreSearchActivity.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class TypeSearchClickListener implements View.OnClickListener {
    final MainTypeFragment fragment;

    TypeSearchClickListener(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens store search as a plain start, with no result expected back.
        this.fragment.startActivity(this.fragment.createIntent(this.fragment.context, StoreSearchActivity.class));
    }
}
