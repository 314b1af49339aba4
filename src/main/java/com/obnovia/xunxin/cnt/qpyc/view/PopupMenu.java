/*
 * Items stack in a vertical LinearLayout that is the window's content. addItem wires each item's
 * click to dismiss the menu and then call the listener, and show applies itemHeight before
 * displaying. Because the window is focusable and outside-touchable, a touch outside it closes it.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A drop-down list of MenuItemViews. Tapping an item closes the menu, then tells the listener.
 */
public class PopupMenu extends PopupWindow {
	/** Height of each item in px; 0 keeps the item's own height. */
	public int itemHeight = 0;
	/** Distance in px from the top of the screen at which show places the menu. */
	public int topOffset = 0;
	private final LinearLayout itemLayout;
	private OnMenuItemClickListener listener;

	public PopupMenu(Context context, int width, int height) {
		super(width, height);
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setBackgroundColor(Color.DKGRAY);
		setContentView(itemLayout);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background lets a touch outside the window close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addItem(final MenuItemView item) {
		// The index is fixed when the item is added. It is the child count before adding, so the
		// first item gets 0 and the second 1.
		final int index = itemLayout.getChildCount();
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The listener is read at click time, so setOnItemClickListener may be called
				// before or after addItem.
				if (listener != null) {
					listener.onMenuItemClick(item, index);
				}
			}
		});
		itemLayout.addView(item);
	}

	public void setOnItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the menu at the right edge of the anchor's window, topOffset px down.
	 */
	public void show(View anchor) {
		// Applied on every show as a minimum height to all items, including ones added after
		// itemHeight was set; it never shrinks an item taller than itemHeight.
		if (itemHeight > 0) {
			for (int i = 0; i < itemLayout.getChildCount(); i++) {
				itemLayout.getChildAt(i).setMinimumHeight(itemHeight);
			}
		}
		// An x offset of 0 puts the menu flush with the right edge.
		showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, topOffset);
	}
}
