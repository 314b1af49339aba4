/*
 * Adds nothing to BaseHttpTask: subclasses get its store id and message posting through the same
 * constructor arguments.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.os.Handler;

/**
 * BaseHttpTask under the name its sync subclasses use.
 */
public abstract class BaseHttp extends BaseHttpTask {
	public BaseHttp(Context context, Handler handler, int what, String storeId) {
		super(context, handler, what, storeId);
	}
}
