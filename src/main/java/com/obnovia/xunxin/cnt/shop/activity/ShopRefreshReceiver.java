package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;

class ShopRefreshReceiver extends BroadcastReceiver {

    final MainGouWuFragment gouWuFragment;

    ShopRefreshReceiver(MainGouWuFragment mainGouWuFragment) {
        gouWuFragment = mainGouWuFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopList")) {

            gouWuFragment.loadAddress();
            gouWuFragment
                    .loadCartData();
        }
        if (action
                .equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshShopNumAndPrice")) {
            gouWuFragment.refreshCart();
        }
        if (action
                .equals("cnt.action.refreshStore")) {
            gouWuFragment.totalPrice = Double.valueOf(StoreStorage.getInstance().getSendMoney());
            gouWuFragment.refreshCart();
        }
    }
}
