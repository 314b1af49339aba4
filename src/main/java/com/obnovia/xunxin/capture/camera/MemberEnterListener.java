/*
 * Positive action of the membership dialog. When the scan reply gave the activity a store, this
 * saves that store's id as the last store in the app settings, caches the store and opens the main
 * screen for it. Without a store it only finishes the activity.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;

class MemberEnterListener implements ActionCallback {

	final private ConfirmDialog dialog;
	final ScanResultHandler handler;
	private final CaptureActivity activity;

	MemberEnterListener(ScanResultHandler handler, CaptureActivity activity, ConfirmDialog dialog) {
		this.handler = handler;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		// storeInfo is filled by ScanResultHandler only when the reply carried a store, so null
		// here means there is nothing to enter.
		if (activity.storeInfo != null) {
			dialog.dismiss();
			// The id is persisted and the store cached, then the message and database helpers are
			// released, before openMain runs last.
			activity.storeId = String.valueOf(activity.storeInfo.storeId);
			activity.appSettings.setLastStoreId(activity.storeId);
			activity.appSettings.save();
			StoreStorage.getInstance().saveStore(activity.storeInfo);
			MessageDatabaseHelper.release();
			DbHelperManager.getInstance().closeAll();
			activity.openMain(activity.storeId);
		} else {
			activity.finish();
		}
	}
}
