/*
 * Passes everything to BaseHttpTask and adds getContext, which returns the store id string, not an
 * Android Context. The real context stays in the inherited field.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.os.Handler;

/**
 * BaseHttpTask under the name its sync subclasses use; getContext() is the store id.
 */
public abstract class BaseHttpInterface extends BaseHttpTask {
	public BaseHttpInterface(Context context, Handler handler, int what, String storeId) {
		super(context, handler, what, storeId);
	}

	public String getContext() {
		return getStoreId();
	}
}
