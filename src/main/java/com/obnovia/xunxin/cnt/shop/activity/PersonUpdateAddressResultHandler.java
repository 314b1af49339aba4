/*
 * Handles replies for the edit-address screen by the message's what code: 100 is a delete result,
 * R.id.save is a save result, and other codes are ignored. Both success paths first change the
 * local AddressDao record and then broadcast the refreshAddress action on the activity's store
 * intent. A delete then finishes the activity, while a save shows the success dialog. On a failed
 * request the progress layout is hidden and the server message is shown.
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

class PersonUpdateAddressResultHandler extends Handler
{

	final PersonUpdateAddressActivity activity;

	PersonUpdateAddressResultHandler(PersonUpdateAddressActivity personupdateaddressactivity)
	{
		activity = personupdateaddressactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
				break;

			// Result of deleting the address.
			case 100:
				HttpResult httpresult = (HttpResult)message.getData().getSerializable("result");
				if (httpresult.isSuccess())
				{
					try
					{
						// The local row is removed by the address id turned into a string, and
						// only after the server reports success.
						AddressDao.getInstance().deleteById(String.valueOf(activity.address.addressId));
						activity.progressLayout.setVisibility(View.GONE);
						Toast.makeText(activity, "\u5220\u9664\u5730\u5740\u6210\u529F!", Toast.LENGTH_SHORT).show();
						Intent intent = activity.getStoreIntent();
						intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshAddress");
						activity.sendBroadcast(intent);
						// After a delete the screen closes at once, without the success dialog
						// that the save path uses.
						activity.finish();
					}
					catch (Exception exception)
					{
						// If deleting the local row or sending the broadcast throws, a fixed toast
						// is shown instead and the activity stays open.
						exception.printStackTrace();
						Toast.makeText(activity, "\u89E3\u6790\u9519\u8BEF", Toast.LENGTH_SHORT).show();
					}
				} else
				{
					// When the request fails, the local address is left unchanged.
					activity.progressLayout.setVisibility(View.GONE);
					Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.save:
				HttpResult httpresult1 = (HttpResult)message.getData().getSerializable("result");
				if (httpresult1.isSuccess())
					try
					{
						// The reply's "datas" must be a JSON object; its fields build the Address
						// that replaces the stored one through update.
						JSONObject jsonobject = (JSONObject)httpresult1.getJson().get("datas");
						Address address = new Address(jsonobject);
						AddressDao.getInstance().update(address);
						activity.progressLayout.setVisibility(View.GONE);
						Intent intent1 = activity.getStoreIntent();
						intent1.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshAddress");
						activity.sendBroadcast(intent1);
						activity.showSuccessDialog();
					}
					catch (Exception exception1)
					{
						// A cast or parse failure here shows the same fixed toast as the delete
						// path, not the server message.
						exception1.printStackTrace();
						Toast.makeText(activity, "\u89E3\u6790\u9519\u8BEF", Toast.LENGTH_SHORT).show();
					}
				else
				{
					activity.progressLayout.setVisibility(View.GONE);
					Toast.makeText(activity, httpresult1.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
