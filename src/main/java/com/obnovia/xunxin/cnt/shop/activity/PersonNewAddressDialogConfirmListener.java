/*
 * ActionCallback that dismisses its ConfirmDialog and then finishes PersonNewAddressActivity, so
 * confirming the dialog also leaves the screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;

class PersonNewAddressDialogConfirmListener
		implements ActionCallback
{

	final PersonNewAddressActivity activity;
	private final com.obnovia.lib.view.ConfirmDialog dialog;

	PersonNewAddressDialogConfirmListener(PersonNewAddressActivity personnewaddressactivity, com.obnovia.lib.view.ConfirmDialog confirmdialog)
	{
		activity = personnewaddressactivity;
		dialog = confirmdialog;
	}

	@Override
	public void onAction()
	{
		// Dismissing first means the dialog is not left showing over an activity that is
		// finishing.
		dialog.dismiss();
		activity.finish();
	}
}
