/*
 * getBitmap blocks the calling thread until the image loader returns the bitmap, and that loader
 * must have been initialised first.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtil {
	/** The image at url through the image loader (its cache once loaded). */
	public static Bitmap getBitmap(Context context, String url) {
		return ImageLoader.getInstance().loadImageSync(url);
	}
}
