/*
 * Keeps the image, name, price and quantity views of one order row.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderGoodsHolder {
	ImageView image;
	TextView name;
	TextView price;
	TextView num;
}
