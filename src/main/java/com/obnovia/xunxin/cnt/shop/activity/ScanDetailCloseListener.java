/*
 * Click listener that holds one GoodsScanDetailActivity and finishes it on any click, whichever
 * view was tapped.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

/**
 * Closes the scan detail screen when tapped.
 */
class ScanDetailCloseListener implements View.OnClickListener

{

	final GoodsScanDetailActivity activity;



	ScanDetailCloseListener(GoodsScanDetailActivity activity)

	{

		this.activity = activity;

	}



	@Override

	public void onClick(View v)

	{

		activity.finish();

	}

}
