/*
 * Keeps the child views of one present row so getView skips repeated lookups.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PresentHolder {
	TextView breakLabel;
	ImageView image;
	TextView score;
	TextView name;
	TextView stock;
	TextView exchangeBtn;
}
