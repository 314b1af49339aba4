/*
 * Click listener that finishes PersonNewMibaoActivity; it ignores the clicked view, so any view
 * can share it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class PersonNewMibaoCloseListener
		implements android.view.View.OnClickListener
{

	final PersonNewMibaoActivity activity;

	PersonNewMibaoCloseListener(PersonNewMibaoActivity personnewmibaoactivity)
	{
		activity = personnewmibaoactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
