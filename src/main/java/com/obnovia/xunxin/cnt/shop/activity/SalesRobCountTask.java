/*
 * AsyncTask that reads the store's cart summary from CartDao on a background thread and shows it
 * in SalesRobActivity's cart layout on the main thread. doInBackground hands off to loadCount, and
 * onPostExecute to showCount.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.CartDao;

public class SalesRobCountTask extends AsyncTask
{

	final SalesRobActivity activity;

	public SalesRobCountTask(SalesRobActivity salesrobactivity)
	{
		activity = salesrobactivity;
	}

	protected String loadCount(String as[])
	{
		// The task parameters are not used; the activity's store id alone selects the summary.
		return String.valueOf(CartDao.getInstance().getSummary(activity.getStoreId()));
	}

	protected void showCount(String s)
	{
		if (!TextUtils.isEmpty(s))
		{
			// The summary has the form "count/price".
			String as[] = s.split("/");
			activity.cartLayout.setVisibility(View.VISIBLE);
			// For "150/80.0" the count is over 99 and shows as "...", while "2/80.0" shows "2";
			// the part after the slash goes to totalPriceText unchanged.
			if (!TextUtils.isEmpty(as[0]) && Integer.valueOf(as[0]).intValue() > 99)
				activity.cartNumText.setText("...");
			else
				activity.cartNumText.setText(as[0]);
			activity.totalPriceText.setText(as[1]);
		} else
		{
			// An empty summary resets both texts to zero values and hides the cart layout.
			activity.cartNumText.setText("0");
			activity.totalPriceText.setText("0.0");
			activity.cartLayout.setVisibility(View.GONE);
		}
		super.onPostExecute(s);
	}

	@Override
	protected Object doInBackground(Object aobj[])
	{
		return loadCount(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		showCount((String)obj);
	}
}
