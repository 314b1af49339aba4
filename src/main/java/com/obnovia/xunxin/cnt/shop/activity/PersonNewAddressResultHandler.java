/*
 * Handles the reply to saving a new address and ignores messages whose what is not R.id.save. On
 * success, the "datas" object of the JSON reply becomes an Address that is inserted into
 * AddressDao. It then sends a broadcast with the refreshAddress action on the activity's store
 * intent and shows the success dialog.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONObject;

class PersonNewAddressResultHandler extends Handler
{

	final PersonNewAddressActivity activity;

	PersonNewAddressResultHandler(PersonNewAddressActivity personnewaddressactivity)
	{
		activity = personnewaddressactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
				break;

			case R.id.save:
				// The progress layout is hidden before the result is examined, so it goes away on
				// every outcome.
				activity.progressLayout.setVisibility(View.GONE);
				HttpResult httpresult = (HttpResult)message.getData().getSerializable("result");
				if (httpresult.isSuccess())
					try
					{
						JSONObject jsonobject = (JSONObject)httpresult.getJson().get("datas");
						Address address = new Address(jsonobject);
						AddressDao.getInstance().insert(address);
						activity.progressLayout.setVisibility(View.GONE);
						Intent intent = activity.getStoreIntent();
						intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshAddress");
						activity.sendBroadcast(intent);
						activity.showSuccessDialog();
					}
					catch (Exception exception)
					{
						// Any exception in the success path, such as "datas" not being a JSON
						// object, ends here with the server message as a toast, and no success
						// dialog is shown.
						exception.printStackTrace();
						Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
					}
				else
					Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
