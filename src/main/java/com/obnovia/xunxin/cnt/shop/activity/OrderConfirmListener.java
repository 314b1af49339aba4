/*
 * Runs when the user confirms switching to the selected nearby store. It persists the new store id
 * and store data, releases the message database and closes all database helpers, then returns to
 * the main screen. Store data is saved before the databases are closed.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;

class OrderConfirmListener implements ActionCallback

{

	final AroundStoreListHandler host;
	private final ConfirmDialog dialog;



	OrderConfirmListener(AroundStoreListHandler host, ConfirmDialog dialog)

	{

		this.host = host;
		this.dialog = dialog;

	}



	@Override

	public void onAction()

	{

		// Without a selected store, nothing happens and the dialog stays open.
		if (host.activity.selectedStore != null)

		{

			dialog.dismiss();

			host.activity.progressLayout.setVisibility(View.VISIBLE);

			// The numeric store id is kept as a string both in the activity and in the saved
			// settings.
			host.activity.storeId = String.valueOf(host.activity.selectedStore.storeId);

			host.activity.appSettings.setLastStoreId(host.activity.storeId);

			host.activity.appSettings.save();

			StoreStorage.getInstance().saveStore(host.activity.selectedStore);

			MessageDatabaseHelper.release();

			DbHelperManager.getInstance().closeAll();

			host.activity.returnToMain(host.activity.storeId);

		}

	}

}
