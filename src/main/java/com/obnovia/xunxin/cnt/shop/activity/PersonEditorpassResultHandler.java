/*
 * Handles the reply to a password change on the main thread, taking an HttpResult from the message
 * bundle under "result" whatever the message's what code. On success it stores the new password's
 * hash in AppSettings and shows the success dialog. On failure it shows the server message as a
 * toast. contentLayout, made visible by the submit listener, is hidden on both paths.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.HashUtil;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

class PersonEditorpassResultHandler extends Handler
{

	final PersonEditorpassActivity activity;

	PersonEditorpassResultHandler(PersonEditorpassActivity personeditorpassactivity)
	{
		activity = personeditorpassactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		HttpResult httpresult = (HttpResult)message.getData().getSerializable("result");
		if (httpresult.isSuccess())
		{
			// Keep the hash of the new password locally.
			AppSettings appsettings = AppSettings.getInstance();
			// The hash comes from newPasswordEt as it reads when the reply arrives, so the field
			// must still hold the submitted value.
			appsettings.setPassword(HashUtil.hash(activity.newPasswordEt.getText().toString()));
			appsettings.save();
			activity.contentLayout.setVisibility(View.GONE);
			activity.showSuccessDialog();
		} else
		{
			activity.contentLayout.setVisibility(View.GONE);
			Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
