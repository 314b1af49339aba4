/*
 * ActionCallback that dismisses its ConfirmDialog and then finishes PersonEditorpassActivity, so
 * confirming the dialog also leaves the screen.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.view.ActionCallback;

class PersonEditorpassDialogConfirmListener
		implements ActionCallback
{

	final PersonEditorpassActivity activity;
	private final com.obnovia.lib.view.ConfirmDialog dialog;

	PersonEditorpassDialogConfirmListener(PersonEditorpassActivity personeditorpassactivity, com.obnovia.lib.view.ConfirmDialog confirmdialog)
	{
		activity = personeditorpassactivity;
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
