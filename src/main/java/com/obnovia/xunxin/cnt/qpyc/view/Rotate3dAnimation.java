/*
 * initialize turns the centre fractions into pixels once the view's size is known and creates the
 * Camera. applyTransformation then builds each frame's matrix from the interpolated angle and
 * depth, so it depends on initialize having run first.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis; centre given as fractions of the view's size.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerXFraction;
	private final float centerYFraction;
	private final float depthZ;
	private final boolean reverse;
	private float centerX;
	private float centerY;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerXFraction = centerX;
		this.centerYFraction = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// A 200 px wide view with fraction 0.5 turns about x = 100.
		centerX = width * centerXFraction;
		centerY = height * centerYFraction;
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Going from 0 to 90 degrees, the angle at half time is 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		camera.save();
		// With reverse, the view moves from depth 0 to depthZ; otherwise it comes from depthZ back
		// to 0.
		camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the centre to the origin before the camera matrix and back after it makes the
		// turn happen about the centre, not about the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
