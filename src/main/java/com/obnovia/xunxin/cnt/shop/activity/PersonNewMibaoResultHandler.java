/*
 * Handles the reply to the request sent from PersonNewMibaoActivity and ignores messages whose
 * what is not R.id.next. A successful HttpResult is read further. A "datas" value that reads as
 * the text "true" gives one toast and finishes the activity. Any other value gives a different
 * toast and leaves the form open for another try.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.Logger;
import com.obnovia.xunxin.cnt.qpyc.R;

import org.json.JSONException;

class PersonNewMibaoResultHandler extends Handler
{

	final PersonNewMibaoActivity activity;

	PersonNewMibaoResultHandler(PersonNewMibaoActivity personnewmibaoactivity)
	{
		activity = personnewmibaoactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
				break;

			case R.id.next:
				// The progress layout is hidden before the result is examined, so it goes away on
				// every outcome.
				activity.progressLayout.setVisibility(View.GONE);
				HttpResult httpresult = (HttpResult)message.getData().getSerializable("result");
				if (httpresult.isSuccess())
				{
					try
					{
						String s = httpresult.getJson().getString("datas");
						if (s.equals("true"))
						{
							Toast.makeText(activity, "\u606D\u559C\u60A8\u4FEE\u6539\u5BC6\u4FDD\u6210\u529F", Toast.LENGTH_SHORT).show();
							activity.finish();
						} else
						{
							Toast.makeText(activity, "\u5BC6\u4FDD\u4FE1\u606F\u6709\u8BEF\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165", Toast.LENGTH_SHORT).show();
						}
					}
					catch (JSONException jsonexception)
					{
						// A missing or unreadable "datas" raises JSONException, which leads to a
						// fixed toast; the activity stays open.
						jsonexception.printStackTrace();
						Toast.makeText(activity, "\u89E3\u6790\u6709\u8BEF", Toast.LENGTH_SHORT).show();
					}
				} else
				{
					// A failed request logs its code and message under the PersonNewMibaoActivity
					// tag before the server message is shown.
					Logger.error("PersonNewMibaoActivity", (new StringBuilder("login error:")).append(httpresult.getCode()).append(", desc:").append(httpresult.getMessage()).toString());
					Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
