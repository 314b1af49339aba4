/*
 * Click listener that switches MainActivity to its cart tab and finishes SalesTimeActivity, but
 * only while the cart count text is not "0".
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SalesTimeBackListener
		implements View.OnClickListener
{

	final SalesTimeActivity activity;

	SalesTimeBackListener(SalesTimeActivity salestimeactivity)
	{
		activity = salestimeactivity;
	}

	@Override
	public void onClick(View view)
	{
		// A count of "0" makes the click do nothing, while "..." still counts as nonzero.
		if (!activity.cartNumText.getText().toString().equalsIgnoreCase("0"))
		{
			MainActivity.getInstance().showCartTab();
			activity.finish();
		}
	}
}
