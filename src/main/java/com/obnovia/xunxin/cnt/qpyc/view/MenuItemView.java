/*
 * White, vertically centred text with 12 dp of padding on every side, which is 36 px at density
 * 3.0.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One labelled row of a PopupMenu.
 */
public class MenuItemView extends TextView {
	public MenuItemView(Context context, String label) {
		super(context);
		setText(label);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
	}
}
