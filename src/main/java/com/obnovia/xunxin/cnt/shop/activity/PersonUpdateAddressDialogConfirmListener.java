/*
 * ActionCallback that dismisses its ConfirmDialog and then finishes PersonUpdateAddressActivity,
 * so confirming the dialog also leaves the screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;

class PersonUpdateAddressDialogConfirmListener
		implements ActionCallback
{

	final PersonUpdateAddressActivity activity;
	private final com.obnovia.lib.view.ConfirmDialog dialog;

	PersonUpdateAddressDialogConfirmListener(PersonUpdateAddressActivity personupdateaddressactivity, com.obnovia.lib.view.ConfirmDialog confirmdialog)
	{
		activity = personupdateaddressactivity;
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
