/*
 * Subclasses fill a result bundle and call notifyResult, which hands it unchanged to
 * BaseHttpTask.sendResult. The bundle then gains the "result" entry, and it reaches a handler only
 * if one was given.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * BaseHttpTask under the name its subclasses use: getCnt() is the store id, notifyResult is
 * sendResult.
 */
public abstract class HttpInterface extends BaseHttpTask {
	public HttpInterface(Context context, Handler handler, int what, String storeId) {
		super(context, handler, what, storeId);
	}

	public String getCnt() {
		return getStoreId();
	}

	public void notifyResult(Bundle data, HttpResult result) {
		sendResult(data, result);
	}
}
