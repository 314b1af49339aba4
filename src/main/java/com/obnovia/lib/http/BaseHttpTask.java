/*
 * Shared base of the request classes; the three subclasses shown only rename its accessors.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Base of the request classes: keeps the store id and posts each result to the handler as a
 * message with the given what, its data holding the bundle plus "result".
 */
public abstract class BaseHttpTask {
	/**
	 * Protected so subclasses can reach system services or resources while they build a request.
	 */
	protected Context context;
	private Handler handler;
	private int what;
	private String storeId;

	public BaseHttpTask(Context context, Handler handler, int what, String storeId) {
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.storeId = storeId;
	}

	public String getStoreId() {
		return storeId;
	}

	/**
	 * The caller's bundle is changed in place. With a null handler nothing is posted and the
	 * bundle is left untouched. data must be non-null whenever a handler is set.
	 */
	public void sendResult(Bundle data, HttpResult result) {
		if (handler != null) {
			data.putSerializable("result", result);
			Message msg = handler.obtainMessage(what);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
