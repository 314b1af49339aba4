/*
 * Caches the name view of a near-store row so getView can skip findViewById.
 */
package com.obnovia.xunxin.cnt.qpyc.adapter;

import android.widget.TextView;

class NearStoreHolder {
	
	TextView nameView;
	
}
