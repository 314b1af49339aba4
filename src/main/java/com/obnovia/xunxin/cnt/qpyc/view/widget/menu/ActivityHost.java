/*
 * One opened flag guards every path: openMenu and closeMenu return early on a repeat, so the
 * callback fires once per real change. The menu column never moves; only the page's scale and
 * translation change, and the column is shown or made invisible with them. attachActivity must run
 * before the menu opens or any touch arrives, since both read contentView.
 */
package com.obnovia.xunxin.cnt.qpyc.view.widget.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The main screen's side menu. attachActivity moves the window's content into this layout, over a
 * column of menu items on the left. Opening shrinks the page and slides it right to uncover the
 * menu; a tap on the shrunken page, or closeMenu, puts it back. A swipe to the right opens the menu,
 * except on the active pager, which keeps its own swipes.
 */
public class ActivityHost extends FrameLayout {
	/** Share of the width the page slides right by when the menu is open. */
	private static final float OPEN_SHIFT = 0.6f;

	private final LinearLayout menuLayout;
	private final ScrollView menuScroll;
	/**
	 * The decor view's first child, taken over by attachActivity; null until then.
	 */
	private View contentView;
	private ToggleCallback menuListener;
	private ViewPager activePager;
	private float scaleValue = 0.75f;
	private boolean opened = false;
	private boolean swiping = false;
	private float downX;
	private float downY;

	public ActivityHost(Context context) {
		super(context);
		menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuScroll = new ScrollView(context);
		menuScroll.addView(menuLayout);
		menuScroll.setVisibility(View.INVISIBLE);
		// The column is 60% of the screen width, the same share the page slides by: 648 px on a
		// 1080 px screen.
		addView(menuScroll, new LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * OPEN_SHIFT),
				LayoutParams.MATCH_PARENT));
	}

	public void attachActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// Moves the existing content into this host and puts the host at index 0 of the decor, so
		// any other decor children stay drawn above it.
		contentView = decor.getChildAt(0);
		decor.removeView(contentView);
		addView(contentView);
		decor.addView(this, 0);
	}

	public void setBackground(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * There is only a left menu, so turning off a swipe direction changes nothing.
	 */
	public void setDirectionDisable(int direction) {
	}

	/**
	 * No shadow is drawn under the page either way.
	 */
	public void setShadowVisible(boolean visible) {
	}

	/** The size the page shrinks to while the menu is open, from 0 to 1. */
	public void setScaleValue(float scale) {
		scaleValue = scale;
	}

	public void setMenuListener(ToggleCallback listener) {
		menuListener = listener;
	}

	public void addMenuItem(View item) {
		menuLayout.addView(item);
	}

	/** Swipes that start on this pager stay with it. */
	public void setActivePager(ViewPager pager) {
		activePager = pager;
	}

	/**
	 * direction: 0, the left menu, is the only one.
	 */
	public void openMenu(int direction) {
		if (opened) {
			return;
		}
		opened = true;
		menuScroll.setVisibility(View.VISIBLE);
		// Pivot at the left edge and mid-height, so the page shrinks toward its left side before
		// shifting; with 1080 px and scale 0.75 its left edge lands at 648 px.
		contentView.setPivotX(0);
		contentView.setPivotY(contentView.getHeight() / 2f);
		contentView.setScaleX(scaleValue);
		contentView.setScaleY(scaleValue);
		contentView.setTranslationX(getWidth() * OPEN_SHIFT);
		if (menuListener != null) {
			menuListener.onOpened();
		}
	}

	public void closeMenu() {
		if (!opened) {
			return;
		}
		opened = false;
		menuScroll.setVisibility(View.INVISIBLE);
		// Scale and translation go back to identity; the pivot needs no reset since it has no
		// effect at scale 1.
		contentView.setScaleX(1f);
		contentView.setScaleY(1f);
		contentView.setTranslationX(0);
		if (menuListener != null) {
			menuListener.onClosed();
		}
	}

	public void toggleMenu() {
		if (opened) {
			closeMenu();
		} else {
			openMenu(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// getX includes the translation, so while open any down to the right of the page's
			// left edge closes the menu and is consumed here, never reaching the page's views.
			if (opened && ev.getX() > contentView.getX()) {
				closeMenu();
				return true;
			}
			downX = ev.getX();
			downY = ev.getY();
			// A swipe can only open the menu, and only from a gesture that starts outside the
			// active pager.
			swiping = !opened && !onActivePager(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Opens once the rightward move passes four touch slops and exceeds the vertical
			// drift; with a 16 px slop it needs over 64 px to the right.
			if (swiping && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4
					&& dx > Math.abs(ev.getY() - downY)) {
				// Cleared first so later moves of the same gesture do not call openMenu again.
				swiping = false;
				openMenu(0);
				// The page's views lose the rest of this gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean onActivePager(MotionEvent ev) {
		// Compares screen coordinates on both sides, the pager's global visible rect against the
		// raw touch point; false when no pager is set or it is off screen.
		Rect rect = new Rect();
		return activePager != null && activePager.getGlobalVisibleRect(rect)
				&& rect.contains((int) ev.getRawX(), (int) ev.getRawY());
	}
}
