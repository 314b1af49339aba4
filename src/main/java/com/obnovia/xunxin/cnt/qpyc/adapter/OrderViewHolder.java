/*
 * Holds one order row's views, including its goods ListView and the adapter bound to it, so
 * OrderAdapter.getView can rebind recycled rows without lookups; pendingLayout and closedLayout
 * are the two alternative status blocks.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

	class OrderViewHolder {
		View topDivider;
		TextView orderIdView;
		TextView timeView;
		LinearLayout deleteLayout;
		ListView detailList;
		OrderGoodsAdapter itemAdapter;
		
		RelativeLayout pendingLayout;
		ImageView statusIcon;
		TextView statusText;
		TextView resultText;
		RelativeLayout closedLayout;
		TextView closeReasonView;

		TextView actionButton;
		TextView totalPriceView;
		TextView itemCountView;
	}
