/*
 * Click listener that finishes SalesRobActivity whichever view was clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SalesRobCloseListener
		implements android.view.View.OnClickListener
{

	final SalesRobActivity activity;

	SalesRobCloseListener(SalesRobActivity salesrobactivity)
	{
		activity = salesrobactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
