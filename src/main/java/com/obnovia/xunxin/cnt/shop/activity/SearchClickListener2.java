package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final MainTypeFragment fragment;

    SearchClickListener2(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens store search as a plain start, with no result expected back.
        this.fragment.startActivity(this.fragment.createIntent(this.fragment.context, StoreSearchActivity.class));
    }
}
