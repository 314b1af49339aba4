/*
 * Holds the four views of a notice row so getView can reuse them without lookups.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeHolder {
	
	TextView titleView;
	TextView timeView;
	ImageView iconView;
	TextView voiceTextView;

}
