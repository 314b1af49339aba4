/*
 * init must run before ChannelUtil.getAppKey or CommonUtil.getDeviceId. Keeping the application
 * context avoids holding an Activity alive.
 */
package com.obnovia.lib.http;

import android.content.Context;

/**
 * Holds the application context for the library helpers that take none.
 */
public class HttpContext {
	public static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
