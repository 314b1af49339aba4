/*
 * Background task that reads the store's sales summary from GoodsDao2 and shows it in the
 * activity's cart bar. doInBackground converts its arguments to strings and calls loadCount.
 * onPostExecute passes the string it returns to showCount, which splits it on "/" into a count and
 * a price.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;

public class SalesTimeCountTask extends AsyncTask {

	final SalesTimeActivity activity;
	
	public SalesTimeCountTask(SalesTimeActivity activity) {
		this.activity = activity;
	}
	
	protected String loadCount(String... params) {
		return String.valueOf(GoodsDao2.getInstance().getSalesSummary(
				activity.getStoreId()));
	}
	
	// result has the form "count/price"
	protected void showCount(String result) {
		if(!TextUtils.isEmpty(result)){
			String[] values = result.split("/");
			activity.cartLayout.setVisibility(View.VISIBLE);
			// Example: "120/35.5" shows "..." as the count and 35.5 as the price, while "7/12.0"
			// shows 7.
			if(!TextUtils.isEmpty(values[0]) && Integer.valueOf(values[0]) > 99) {
				activity.cartNumText.setText("...");
			} else {
				activity.cartNumText.setText(values[0]);
			}
			activity.totalPriceText.setText(values[1]);
		} else {
			// An empty result resets the count and price to zero and hides the cart bar.
			activity.cartNumText.setText("0");
			activity.totalPriceText.setText("0.0");
			activity.cartLayout.setVisibility(View.GONE);
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// Arrays.copyOf with String[].class turns the Object varargs into a String array, so a
		// non-string argument throws ArrayStoreException.
		return loadCount(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showCount((String) result);
	}

}
