/*
 * Keeps the last bitmap given to setImageBitmap so that rotation and cropping work on the full
 * picture, not on the FIT_CENTER drawing. rotateImage sends its rotated copy back through
 * setImageBitmap, so later crops see the rotated picture. getCroppedImage cuts a centred window
 * from that bitmap, and the aspect settings shape it only while fixedAspectRatio is on.
 */
package com.obnovia.lib.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap and crops it. The crop window is the whole picture, or with a fixed aspect ratio
 * the largest centred rectangle of that ratio.
 */
public class CropImageView extends ImageView {
	private Bitmap bitmap;
	private int aspectX = 1;
	private int aspectY = 1;
	private boolean fixedAspectRatio = false;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	/** Both must be positive. */
	public void setAspectRatio(int aspectX, int aspectY) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
	}

	/** Turns the picture clockwise by degrees. */
	public void rotateImage(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	/**
	 * The part of the picture inside the crop window, or null without a picture.
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Example: a 400x300 picture with ratio 1:1 has 400 > 300, so width becomes 300 and height
		// stays 300. The long products keep large sizes from overflowing int.
		if (fixedAspectRatio) {
			// Full width if the picture is taller than the ratio, otherwise full height.
			if ((long) width * aspectY <= (long) height * aspectX) {
				height = (int) ((long) width * aspectY / aspectX);
			} else {
				width = (int) ((long) height * aspectX / aspectY);
			}
		}
		// The offsets centre the window: a 400x300 picture cut to 300x300 gets a left edge of 50
		// and a top of 0.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
	}
}
