/*
 * AsyncTask that loads the store's goods from GoodsDao off the main thread and keeps those whose
 * isHot is 1. It then hands the result to SalesHotActivity's adapter on the main thread, where
 * doInBackground and onPostExecute hand off to loadGoods and showGoods.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class SalesHotLoadGoodsTask extends AsyncTask
{

	final SalesHotActivity activity;

	public SalesHotLoadGoodsTask(SalesHotActivity saleshotactivity)
	{
		activity = saleshotactivity;
	}

	protected List loadGoods(String as[])
	{
		// Replaces activity.cartItems on the background thread.
		activity.cartItems = GoodsDao.getInstance().getGoodsList(activity.getStoreId());
		// Matches are appended to the activity's existing salesItems list, and that same list
		// object is returned, not a new one.
		for (int i = 0; i < activity.cartItems.size(); i++)
			if (((GoodsBean)activity.cartItems.get(i)).isHot == 1)
				activity.salesItems.add((GoodsBean)activity.cartItems.get(i));

		return activity.salesItems;
	}

	protected void showGoods(List list)
	{
		// An empty or null result shows a toast but is still passed to the adapter and followed by
		// a data-changed notice.
		if (list == null || list.size() <= 0)
			Toast.makeText(activity, "\u5F53\u524D\u65E0\u4FC3\u9500~", Toast.LENGTH_SHORT).show();
		activity.adapter.setGoodsList(list);
		activity.adapter.notifyDataSetChanged();
		super.onPostExecute(list);
	}

	@Override
	protected Object doInBackground(Object aobj[])
	{
		// Arrays.copyOf turns the Object parameters into a String array; loadGoods does not read
		// them.
		return loadGoods(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		showGoods((List)obj);
	}
}
