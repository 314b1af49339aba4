package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class ShopTabClickListener implements View.OnClickListener {

    final MainGouWuFragment gouWuFragment;

    ShopTabClickListener(MainGouWuFragment mainGouWuFragment) {
        this.gouWuFragment = mainGouWuFragment;
    }

    @Override
    public void onClick(View v) {
        gouWuFragment.hostActivity
                .openMenu(0);
    }
}
