package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class MemberOrderCallback implements ActionCallback {

    final MainGouWuFragment gouWuFragment;
    private final ConfirmDialog dialog;

    MemberOrderCallback(MainGouWuFragment mainGouWuFragment, ConfirmDialog dialog) {
        this.gouWuFragment = mainGouWuFragment;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        Intent intent = gouWuFragment.getStoreIntent();
        intent.setClass(gouWuFragment.context,
                MemberOrderActivity.class);
        gouWuFragment.startActivity(intent);
        dialog.dismiss();
    }
}
