/*
 * Caches one row's child views so a recycled row needs no new findViewById lookups. The count
 * listeners receive it to switch the row between its count layout and its cart button.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one goods_list_item row.
 */
class GoodsViewHolder {
	TextView goodsName;
	TextView goodsNowPrice;
	TextView goodsPrice;
	ImageView goodsImg;
	ImageView goodsGrab;
	ImageView goodsLower;
	ImageView goodsHot;
	LinearLayout dragHandle;
	ImageView addToShop;
	RelativeLayout gouNumLayout;
	ImageView salesNumPlus;
	TextView salesNum;
	ImageView salesNumMinus;
	View topView;
	View goodsListTopView;
	View love;
	TextView dazheText;
	ImageView goodsItemDel;
	View touchInvalid;
}
