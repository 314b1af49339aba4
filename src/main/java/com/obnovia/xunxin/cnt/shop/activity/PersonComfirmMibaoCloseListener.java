/*
 * Click listener that finishes PersonComfirmMibaoActivity; it ignores the clicked view, so any
 * view can share it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class PersonComfirmMibaoCloseListener
		implements View.OnClickListener
{

	final PersonComfirmMibaoActivity activity;

	PersonComfirmMibaoCloseListener(PersonComfirmMibaoActivity personcomfirmmibaoactivity)
	{
		activity = personcomfirmmibaoactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
