package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class ShopClearCallback implements ActionCallback {

    final MainGouWuFragment gouWuFragment;
    private final ConfirmDialog dialog;

    ShopClearCallback(MainGouWuFragment mainGouWuFragment, ConfirmDialog dialog) {
        this.gouWuFragment = mainGouWuFragment;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        MainActivity.getInstance().showStoreTab();
        dialog.dismiss();
    }
}
