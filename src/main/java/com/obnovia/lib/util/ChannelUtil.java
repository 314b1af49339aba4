/*
 * Reads settings from the app's own manifest meta-data; the several names for that lookup all end
 * in getValue. getAppKey depends on HttpContext.init having run and returns null before that
 * instead of failing.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.obnovia.lib.http.HttpContext;

/**
 * Channel settings from the manifest's application meta-data, screen size and the external
 * storage root.
 */
public class ChannelUtil {

	/** The application's meta-data value for key, as a String; null when absent. */
	public static String getValue(Context context, String key) {
		try {
			// The lookup is for this app's own package, so NameNotFoundException is not expected;
			// it maps to null anyway.
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = meta == null ? null : meta.get(key);
			// Numbers and booleans in the meta-data come back as text; for example, an integer 5
			// gives "5".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getMetaValue(Context context, String key) {
		return getValue(context, key);
	}

	public static String getStringValue(Context context, String key) {
		return getValue(context, key);
	}

	/** meta-data "app_key", read through the context given to HttpContext.init. */
	public static String getAppKey() {
		return HttpContext.context == null ? null : getValue(HttpContext.context, "app_key");
	}

	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5, cut to 15, and
		// at 2.75 gives 28.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	/** External storage root. */
	public static String getStoragePath() {
		// HttpManager.init and CommonUtil.createTempImageFile build their directories under this
		// root.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getBaseDir() {
		return getStoragePath();
	}

	public static String getRootDir() {
		return getStoragePath();
	}
}
