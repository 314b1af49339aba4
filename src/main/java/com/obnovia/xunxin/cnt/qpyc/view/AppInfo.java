/*
 * A plain holder with public fields and no behavior of its own.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.graphics.drawable.Drawable;

/** An installed app offered in the attachment grid's "more" page. */
public class AppInfo {
	public Drawable icon;
	public CharSequence name;
	public String packageName;
}
