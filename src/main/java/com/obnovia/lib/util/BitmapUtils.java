/*
 * fromView only forwards to ViewUtil.toBitmap, so the view is measured without limits, laid out
 * and drawn at its wrapped size.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * ViewUtil under the name StoreMapImageLoadListener uses.
 */
public class BitmapUtils extends ViewUtil {
	public static Bitmap fromView(Context context, View view) {
		return toBitmap(context, view);
	}
}
