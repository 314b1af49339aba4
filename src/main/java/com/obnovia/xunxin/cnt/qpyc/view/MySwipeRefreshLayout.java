/*
 * SwipeRefreshLayout that leaves gestures to its children while the finger has moved at least as
 * far sideways as vertically, so a horizontal swipe in the content does not start a refresh.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
	private float totalDeltaX;
	private float totalDeltaY;
	private float lastX;
	private float lastY;
	
	public MySwipeRefreshLayout(Context context) {
		super(context);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// Totals restart at each ACTION_DOWN. A tie, such as a first move of (3,3), also declines
		// interception.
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
}
