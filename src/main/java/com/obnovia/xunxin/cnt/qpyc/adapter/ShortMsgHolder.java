/*
 * Caches the edit area, delete area and text view of one phrase row between bindings.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ShortMsgHolder {
  RelativeLayout editLayout ;
  RelativeLayout deleteLayout ;
  TextView contentText ;
}
