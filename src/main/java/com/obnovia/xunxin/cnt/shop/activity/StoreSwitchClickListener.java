/*
 * Handles the store button on AroundStoreListActivity, choosing between three cases from
 * selectedGroup and the stored store id.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.sync.MemberHttpInterface;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;

class StoreSwitchClickListener implements View.OnClickListener {
    final AroundStoreListActivity activity;

    StoreSwitchClickListener(AroundStoreListActivity aroundStoreListActivity) {
        this.activity = aroundStoreListActivity;
    }

    @Override
    public void onClick(View view) {
        // Group 0: shows progress, sets addStoreState to 1 and sends an add-member request for
        // mainStore, which answers to the activity's handler with code 105.
        if (this.activity.selectedGroup == 0) {
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.addStoreState = 1;
            new MemberHttpInterface(this.activity.context, this.activity.handler, 105, String.valueOf(this.activity.mainStore.storeId)).addStoreMember();
        } else if (this.activity.mainStore.storeId == StoreStorage.getInstance().getStoreId()) {
            this.activity.finish();
        } else {
            // Switch path: the new id is saved to appSettings and mainStore to StoreStorage. The
            // message database helper is released and all DbHelperManager databases are closed
            // before returnToMain is called with that id.
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.storeId = String.valueOf(this.activity.mainStore.storeId);
            this.activity.appSettings.setLastStoreId(this.activity.storeId);
            this.activity.appSettings.save();
            StoreStorage.getInstance().saveStore(this.activity.mainStore);
            MessageDatabaseHelper.release();
            DbHelperManager.getInstance().closeAll();
            this.activity.returnToMain(this.activity.storeId);
        }
    }
}
