/*
 * Caches the views of one home-page list row so the adapter can fill them without repeated
 * lookups.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 主页列表ViewHolder
 */
class StoreItemViewHolder {
	RelativeLayout layout;
	ImageView icon;
	TextView title;
	TextView price;
	TextView oldPrice;
	TextView distance;
	TextView sales;
	TextView timeLeft;
	TextView tag;
	/**
	 * The fragment that created this holder. It is set once in the constructor.
	 */
	final MainStoreFragment owner;
	
	StoreItemViewHolder(MainStoreFragment home) {
		this.owner = home;
	}
}
