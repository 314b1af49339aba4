/*
 * Click listener that finishes PersonNewAddressActivity; it ignores the clicked view, so any view
 * can share it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class PersonNewAddressCloseListener
		implements android.view.View.OnClickListener
{

	final PersonNewAddressActivity activity;

	PersonNewAddressCloseListener(PersonNewAddressActivity personnewaddressactivity)
	{
		activity = personnewaddressactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
