/*
 * Inflates its layout straight into this vertical LinearLayout, so the layout's top views become
 * this block's children; it has no behaviour of its own.
 */
package com.obnovia.xunxin.cnt.qpyc.view.widget.menu;

import android.content.Context;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.qpyc.R;

/**
 * A block of the side menu (R.layout.side_menu_item_two); MainActivity finds and binds its views.
 */
public class SideMenuItemTwo extends LinearLayout {
	public SideMenuItemTwo(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.side_menu_item_two, this);
	}
}
