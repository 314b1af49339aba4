/*
 * Draws one red dot on its own canvas and moves it with a ValueAnimator. Each frame sets the dot's
 * centre by linear interpolation and invalidates, and onDraw paints the dot only while flying is
 * set. When the animation ends, the flag is cleared, the view is redrawn empty, and showTotals
 * writes the new totals. The start and end points are used directly as canvas coordinates, so they
 * land right only if the view covers the window from its top-left corner.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.shop.activity.MainActivity;

import java.text.DecimalFormat;

/**
 * A see-through layer over the window that flies a dot from a goods row to the cart, then shows
 * the new cart count and total price in the given views, in the cart badge (R.id.shop_num) of
 * the window it sits in, if that has one, and in the main screen's badge.
 */
public class CartAnimationView extends View {
	private final TextView countView;
	private final TextView priceView;
	private final View cartLayout;
	/**
	 * The holder's x and y are used as the dot's centre.
	 */
	private final ShapeHolder dot = new ShapeHolder(new ShapeDrawable(new OvalShape()));
	/**
	 * Set just before the animator starts and cleared when it ends; while it is false, onDraw
	 * draws nothing.
	 */
	private boolean flying = false;

	/**
	 * countView, priceView and cartLayout may be null. mode names the calling screen
	 * ("is_goodsDetail", "is_shopcart", "is_bigShopCart" or null); the flight is the same for all.
	 */
	public CartAnimationView(Context context, TextView countView, TextView priceView, View cartLayout, String mode) {
		super(context);
		this.countView = countView;
		this.priceView = priceView;
		this.cartLayout = cartLayout;
		// 24 dp in pixels, for example 48 px at density 2.0; the cast truncates.
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		dot.getShape().setBounds(0, 0, size, size);
		dot.getShape().getPaint().setColor(Color.RED);
	}

	/**
	 * Flies from (startX, startY) to (endX, endY) in window px, then shows totalCount and
	 * totalPrice.
	 */
	public void startFlyTo(final int startX, final int startY, final int endX, final int endY, final int totalCount,
			final double totalPrice) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		// 500 ms, with ValueAnimator's default accelerate-decelerate interpolation, so the dot
		// moves fastest mid-flight.
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				// At f = 0.5, a flight from (100, 800) to (500, 200) puts the dot at (300, 500).
				dot.setX(startX + (endX - startX) * f);
				dot.setY(startY + (endY - startY) * f);
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				flying = false;
				// Redraws once with flying false, so the dot disappears before the totals change.
				invalidate();
				showTotals(totalCount, totalPrice);
			}
		});
		flying = true;
		animator.start();
	}

	/**
	 * Counts over 99 show as "..."; an empty cart hides the badge and the cart layout.
	 */
	private void showTotals(int totalCount, double totalPrice) {
		// 120 becomes "...", while 5 stays "5"; a count of 0 still shows "0", but the badges and
		// the cart layout are then hidden.
		String count = totalCount > 99 ? "..." : String.valueOf(totalCount);
		int visibility = totalCount > 0 ? View.VISIBLE : View.GONE;
		if (countView != null) {
			countView.setText(count);
		}
		if (priceView != null) {
			// Always two decimals, so 12.5 shows as 12.50.
			priceView.setText(new DecimalFormat("0.00").format(totalPrice));
		}
		if (cartLayout != null) {
			cartLayout.setVisibility(visibility);
		}
		// Searches the whole window's view tree, so the badge is found from whatever screen this
		// view is attached to; the result is null when that screen has none.
		TextView badge = (TextView) getRootView().findViewById(R.id.shop_num);
		if (badge != null) {
			badge.setText(count);
			badge.setVisibility(visibility);
		}
		// Skipped when MainActivity.getInstance() returns null.
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().shopNumView.setText(count);
			MainActivity.getInstance().shopNumView.setVisibility(visibility);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (flying) {
			int half = dot.getShape().getBounds().width() / 2;
			canvas.save();
			// Shifts by half the dot's width so that x and y are the centre: a 48 px dot at (300,
			// 500) is drawn from (276, 476).
			canvas.translate(dot.getX() - half, dot.getY() - half);
			dot.getShape().draw(canvas);
			canvas.restore();
		}
	}
}
