/*
 * Reads the store's saved cart rows on a background thread, then reloads the shared CartManager
 * from them on the UI thread. It refreshes the detail page's count for this item, the cart badge
 * and the total price. doInBackground returns the list, and onPostExecute hands it to
 * updateCartView.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;
import com.obnovia.xunxin.cnt.qpyc.CartManager;

import java.util.List;

public class CartLoadTask extends AsyncTask

{

	final GoodsDetailActivity activity;



	public CartLoadTask(GoodsDetailActivity activity)

	{

		this.activity = activity;

	}



	/**
	 * Runs off the UI thread; the query uses only the activity's store id, and the passed strings
	 * are not read.
	 */
	protected List queryLocalGoods(String... params)

	{

		return GoodsDao2.getInstance().getGoodsList(activity.getStoreId());

	}



	/**
	 * A null or empty list clears the cart, so the badge and the total both fall back to 0.
	 */
	protected void updateCartView(List valueList)

	{

		int totalCount = 0;

		Double totalPrice = 0.00;



		if (valueList != null && valueList.size() > 0)

		{

			CartManager.getInstance().reload((List) valueList);

			totalCount = CartManager.getInstance().getTotalCount();

			totalPrice = CartManager.getInstance().getTotalPrice();

			int count = CartManager.getInstance().getCount(activity.goodsBean);

			activity.buyNumText.setText(String.valueOf(count));

		}

		else

		{

			CartManager.getInstance().clear();

		}



		if (totalCount > 0)

		{

			// Badge text is capped: 100 or more items show "..." instead of the number.
			if(totalCount > 99){

				activity.shopNumText.setText("...");

			}else{

				activity.shopNumText.setText(String.valueOf(totalCount));

			}

		}

		else

		{

			activity.shopNumText.setText("0");

		}



		if (totalPrice > 0)

		{

			activity.allPriceText.setText(activity.priceFormat.format(totalPrice));

		}

		else

		{

			activity.allPriceText.setText("0.00");

		}

		super.onPostExecute(valueList);

	}



	@Override

	protected Object doInBackground(Object... params)

	{

		// The varargs are copied into a String[]; passing any non-String parameter throws
		// ArrayStoreException.
		return queryLocalGoods(java.util.Arrays.copyOf(params, params.length, String[].class));

	}



	@Override

	protected void onPostExecute(Object o)

	{

		updateCartView((List) o);

	}

}
