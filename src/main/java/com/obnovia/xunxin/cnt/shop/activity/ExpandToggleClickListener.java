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
        // 8 is View.GONE. Only a gone panel expands, so INVISIBLE counts as shown. The icon always
        // swaps to the opposite state.
        if (this.fragment.classLayout.getVisibility() == 8) {
            this.fragment.classLayout.setVisibility(0);
            this.fragment.classShowImg.setImageResource(R.drawable.class_hide);
            return;
        }
        this.fragment.classLayout.setVisibility(8);
        this.fragment.classShowImg.setImageResource(R.drawable.class_show);
    }
}
