/*
 * Click listener that finishes PersonUpdateAddressActivity; it ignores the clicked view, so any
 * view can share it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class PersonUpdateAddressCloseListener
		implements android.view.View.OnClickListener
{

	final PersonUpdateAddressActivity activity;

	PersonUpdateAddressCloseListener(PersonUpdateAddressActivity personupdateaddressactivity)
	{
		activity = personupdateaddressactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
