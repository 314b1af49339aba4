/*
 * Click listener that finishes SalesTimeActivity whichever view was clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SalesTimeCloseListener
		implements View.OnClickListener
{

	final SalesTimeActivity activity;

	SalesTimeCloseListener(SalesTimeActivity salestimeactivity)
	{
		activity = salestimeactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
