/*
 * Switches the current store after the user confirms. The selected store's id becomes storeId and
 * the last store id in settings, the store is cached, and the database helpers are released.
 * Control then returns to the main screen before this activity finishes.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;

class StoreConfirmCallback implements ActionCallback
{
    private final ConfirmDialog dialog;

    final AroundStoreListHandler owner;

    StoreConfirmCallback(AroundStoreListHandler mainActivity, ConfirmDialog confirmDialog)
    {
        owner = mainActivity;
        dialog = confirmDialog;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
        owner.activity.progressLayout.setVisibility(View.VISIBLE);
        owner.activity.storeId = String.valueOf(owner.activity.selectedStore.storeId);
        owner.activity.appSettings.setLastStoreId(owner.activity.storeId);
        owner.activity.appSettings.save();
        StoreStorage.getInstance().saveStore(owner.activity.selectedStore);
        // The message database helper and all other helpers are closed before returnToMain is
        // called.
        MessageDatabaseHelper.release();
        DbHelperManager.getInstance().closeAll();
        owner.activity.returnToMain(owner.activity.storeId);
        dialog.dismiss();
        owner.activity.finish();
    }
}
