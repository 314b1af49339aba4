/*
 * ScrollView that takes a gesture for scrolling only while its movement has been mostly vertical,
 * so sideways drags reach its children. It also forwards each scroll change to an optional
 * listener.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private ScrollViewListener scrollViewListener = null;
	private float totalDeltaX;
	private float totalDeltaY;
	private float lastX;
	private float lastY;

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			totalDeltaX = 0;
			totalDeltaY = 0;
			lastX = event.getX();
			lastY = event.getY();

			break;
		case MotionEvent.ACTION_UP:
			break;
		// Movement is summed as absolute steps since ACTION_DOWN, and the view declines to
		// intercept while total horizontal distance is at least the vertical. E.g. moves of (5,2)
		// then (1,6) give totals 6 and 8, so only the second move lets ScrollView decide.
		case MotionEvent.ACTION_MOVE:
			float curX = event.getX();
			float curY = event.getY();
			float deltaX = (float) Math.abs(curX - lastX);
			float deltaY = (float) Math.abs(curY - lastY);
			totalDeltaX += deltaX;
			totalDeltaY += deltaY;
			lastX = curX;
			lastY = curY;

			if (totalDeltaX < totalDeltaY) {
				return super.onInterceptTouchEvent(event);
			} else {
				return false;
			}

		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int x, int y, int ox, int oy) {
		super.onScrollChanged(x, y, ox, oy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(x, y, ox, oy);
		}
	}

	public void setScrollViewListener(
			ScrollViewListener listener) {
		scrollViewListener = listener;
	}

}
