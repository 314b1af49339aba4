/*
 * The long-click listener records the picked row in dragFrom, and onTouchEvent consumes the next
 * up or cancel. An up over a row calls drop, which reaches the DropListener only while dragging is
 * enabled. Nothing moves on screen during the drag; the row changes place only when the listener
 * changes the adapter.
 */
package com.obnovia.lib.view.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place: a long press picks a row up, and lifting
 * the finger over another row drops it there. The DropListener does the move in the adapter.
 */
public class DragSortListView extends ListView {
	/** Told where a row was dropped; it moves the item and may then call moveCheckState. */
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private boolean dragEnabled = true;
	/**
	 * The row picked up by a long press, or INVALID_POSITION while no drag is in progress.
	 */
	private int dragFrom = INVALID_POSITION;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!dragEnabled || dropListener == null) {
					return false;
				}
				// Returning true consumes the long press, so no click follows it; returning false
				// leaves the row to normal handling.
				dragFrom = position;
				return true;
			}
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	/**
	 * False while the screen is paused: no row can be picked up and a held row is let go.
	 */
	public void setMeasuredStatus(boolean measured) {
		dragEnabled = measured;
		if (!measured) {
			dragFrom = INVALID_POSITION;
		}
	}

	/**
	 * Hands a drop of the row at from onto the row at to to the DropListener.
	 */
	public void drop(int from, int to) {
		if (dragEnabled && dropListener != null) {
			dropListener.drop(from, to);
		}
	}

	/**
	 * Carries the checked state of the moved row, and of the rows it passed, along with the move.
	 */
	public void moveCheckState(int from, int to) {
		// Nothing to carry when the row stays where it is or the list has no check states.
		if (from == to || getChoiceMode() == CHOICE_MODE_NONE) {
			return;
		}
		boolean moved = isItemChecked(from);
		int step = from < to ? 1 : -1;
		// Example: moving from 1 to 3 copies row 2's state to row 1 and row 3's to row 2, then
		// gives row 3 the moved row's state. Moving upward shifts the states the other way.
		for (int i = from; i != to; i += step) {
			setItemChecked(i, isItemChecked(i + step));
		}
		setItemChecked(to, moved);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (dragFrom != INVALID_POSITION && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			int from = dragFrom;
			// Cleared on every up or cancel, so a drag never outlasts its gesture.
			dragFrom = INVALID_POSITION;
			// A cancel, or a finger lifted outside every row, ends the drag without moving
			// anything, yet the event is still consumed.
			if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION) {
				drop(from, to);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
