/*
 * Holds the state of one animated item, either a ShapeDrawable or a TextView, with getters and
 * setters an animator can drive. For shapes, position is kept in the holder; for text, it is read
 * and written straight through the TextView. Colour, alpha, paint and gradient are always kept
 * only in this holder.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

class ShapeHolder {

	/**
	 * 动画效果图形定义
	 */

	private ShapeDrawable shape;
	private TextView text;
	private Paint paint;
	private int color;
	/**
	 * Used only for shape items; text items take position from their TextView.
	 */
	private float x = 0, y = 0;
	private float alpha = 1f;
	boolean isText = false;
	private RadialGradient gradient;

	/**
	 * True when the holder wraps a TextView, as set by the TextView constructor.
	 */
	public boolean getType() {
		return this.isText;
	}

	public ShapeHolder(ShapeDrawable shape) {
		this.shape = shape;
	}

	public ShapeHolder(TextView text) {
		this.isText = true;
		this.text = text;
	}

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}

	public float getX() {
		return (this.isText ? text.getX() : x);
	}

	public float getY() {
		return (this.isText ? text.getY() : y);
	}

	public void setX(float x) {
		if (this.isText) {
			text.setX(x);
		} else {
			this.x = x;
		}
	}

	public void setY(float y) {
		if (isText) {
			this.text.setY(y);
		} else {
			this.y = y;
		}
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public RadialGradient getGradient() {
		return gradient;
	}

	public void setGradient(RadialGradient gradient) {
		this.gradient = gradient;
	}

	public ShapeDrawable getShape() {
		return shape;
	}

	public void setShape(ShapeDrawable shape) {
		this.shape = shape;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}
}
