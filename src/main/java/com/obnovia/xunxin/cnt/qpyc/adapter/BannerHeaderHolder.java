/*
 * Plain holder for the text, icon, layout and divider views of a banner header row, with no
 * behaviour of its own.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BannerHeaderHolder {

  TextView titleText;

  TextView subtitleText;

  TextView countText;

  LinearLayout leftLayout;

  ImageView iconView;

  LinearLayout rightLayout;

  View divider;
}
