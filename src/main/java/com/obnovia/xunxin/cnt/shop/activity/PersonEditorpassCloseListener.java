/*
 * Click listener that finishes PersonEditorpassActivity; it ignores the clicked view, so any view
 * can share it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

class PersonEditorpassCloseListener
		implements View.OnClickListener
{

	final PersonEditorpassActivity activity;

	PersonEditorpassCloseListener(PersonEditorpassActivity personeditorpassactivity)
	{
		activity = personeditorpassactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
