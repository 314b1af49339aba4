/*
 * Keeps a sales grid cell's image, name, both price views and discount button.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SalesGridHolder {
	ImageView image;
	TextView name;
	TextView oldPrice;
	TextView nowPrice;
	Button discountBtn;
}
