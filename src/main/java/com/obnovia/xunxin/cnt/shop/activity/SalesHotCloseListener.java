/*
 * Click listener that finishes SalesHotActivity whichever view was clicked.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class SalesHotCloseListener
		implements View.OnClickListener
{

	final SalesHotActivity activity;

	SalesHotCloseListener(SalesHotActivity saleshotactivity)
	{
		activity = saleshotactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
