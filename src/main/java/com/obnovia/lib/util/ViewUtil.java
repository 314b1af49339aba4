/*
 * Renders a view that is not on screen into a new ARGB_8888 bitmap, which the caller owns.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewUtil {
	/** Measures and lays out a detached view at its wrapped size and draws it into a bitmap. */
	public static Bitmap toBitmap(Context context, View view) {
		// UNSPECIFIED with size 0 sets no limit on width or height, so the view reports the size
		// it wants.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// A view that measures 0 still gets a 1x1 bitmap, since createBitmap rejects zero sizes.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
