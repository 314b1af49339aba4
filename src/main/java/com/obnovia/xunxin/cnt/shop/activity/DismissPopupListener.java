/*
 * Action callback for a ConfirmDialog whose only effect is to dismiss that dialog, leaving the
 * cart and the activity state untouched.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;

class DismissPopupListener implements ActionCallback {
    final GoodsDetailActivity activity;
    private final ConfirmDialog popup;

    DismissPopupListener(GoodsDetailActivity goodsdetailactivity, ConfirmDialog confirmdialog) {
        activity = goodsdetailactivity;
        popup = confirmdialog;
    }

    @Override
    public void onAction() {
        popup.dismiss();
    }
}
