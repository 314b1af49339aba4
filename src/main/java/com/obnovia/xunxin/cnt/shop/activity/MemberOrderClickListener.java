package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;

class MemberOrderClickListener implements View.OnClickListener {

    final MainGouWuFragment gouWuFragment;

    MemberOrderClickListener(MainGouWuFragment mainGouWuFragment) {
        gouWuFragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = gouWuFragment.getStoreIntent();
        intent.setClass(gouWuFragment.context,
                MemberOrderActivity.class);
        gouWuFragment.startActivity(intent);
    }
}
