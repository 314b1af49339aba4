/*
 * Holder for the views of one goods row; ItemCheckListener gets it from a view tag and uses
 * titleText both as the check mark and as the carrier of the row index.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
	public RelativeLayout container;
	public TextView titleText;
	public TextView subtitleText;
	public TextView statusText;
	public TextView detailText;
	public TextView priceText;
	public ImageView thumbnail;
	public ImageView iconLeft;
	public ImageView iconExtra;
	public ImageView iconRight;
	public ImageView iconBadge;
}
