/*
 * Confirms switching to the selected store: records its id as the last store, saves settings and
 * the store, closes the message and other databases, then returns to the main screen with the new
 * id.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;

class AddedStoreEnterCallback implements ActionCallback {

    final AroundStoreListHandler activity;
    private final ConfirmDialog dialog;

    AddedStoreEnterCallback(AroundStoreListHandler aroundStoreListActivity,
                          ConfirmDialog dialog) {
        this.activity = aroundStoreListActivity;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        // With no store selected the dialog stays open and nothing changes.
        if (activity.activity.selectedStore == null) {
            return;
        }
        dialog.dismiss();
        activity.activity.progressLayout.setVisibility(View.VISIBLE);

        activity.activity.storeId = String.valueOf(activity.activity.selectedStore.storeId);
        activity.activity.appSettings.setLastStoreId(activity.activity.storeId);

        activity.activity.appSettings.save();
        StoreStorage.getInstance().saveStore(activity.activity.selectedStore);
        // Both database helpers are released before returnToMain, so none stays open across the
        // store change.
        MessageDatabaseHelper.release();
        DbHelperManager.getInstance().closeAll();
        activity.activity.returnToMain(activity.activity.storeId);
    }
}
