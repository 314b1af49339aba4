package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.qpyc.R;

class ExpandToggleClickListener implements View.OnClickListener {
    final MainTypeFragment fragment;

    ExpandToggleClickListener(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    public void onClick(View view) {
        // Only a gone panel expands, so INVISIBLE counts as shown. The icon always
        // swaps to the opposite state.
        if (this.fragment.classLayout.getVisibility() == View.GONE) {
            this.fragment.classLayout.setVisibility(View.VISIBLE);
            this.fragment.classShowImg.setImageResource(R.drawable.class_hide);
            return;
        }
        this.fragment.classLayout.setVisibility(View.GONE);
        this.fragment.classShowImg.setImageResource(R.drawable.class_show);
    }
}
