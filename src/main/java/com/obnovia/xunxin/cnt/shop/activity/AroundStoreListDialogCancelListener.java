/*
 * ActionCallback that, when invoked, only dismisses the ConfirmDialog it was built with;
 * AroundStoreListActivity stays open.
 */
package com.obnovia.xunxin.cnt.shop.activity;

class AroundStoreListDialogCancelListener
		implements com.obnovia.lib.view.ActionCallback
{

	final AroundStoreListActivity activity;
	private final com.obnovia.lib.view.ConfirmDialog dialog;

	AroundStoreListDialogCancelListener(AroundStoreListActivity aroundstorelistactivity, com.obnovia.lib.view.ConfirmDialog confirmdialog)
	{
		activity = aroundstorelistactivity;
		dialog = confirmdialog;
	}

	@Override
	public void onAction()
	{
		dialog.dismiss();
	}
}
