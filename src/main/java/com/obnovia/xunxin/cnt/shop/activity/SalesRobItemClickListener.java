/*
 * Item click listener that opens GoodsDetailActivity for the item at the tapped position in
 * SalesRobActivity's list, passing the adapter's GoodsBean under the "goodsBean" key.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;

class SalesRobItemClickListener
		implements android.widget.AdapterView.OnItemClickListener
{

	final SalesRobActivity activity;

	SalesRobItemClickListener(SalesRobActivity salesrobactivity)
	{
		activity = salesrobactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsBean", (GoodsBean)activity.adapter.getItem(i));
		// The bundle is added to the intent from getStoreIntent, so the detail screen gets that
		// intent's contents plus the goods bean.
		Intent intent = activity.getStoreIntent();
		intent.putExtras(bundle);
		intent.setClass(activity.context, GoodsDetailActivity.class);
		activity.context.startActivity(intent);
	}
}
