/*
 * Lets the sync code build an ApiRequest for an action and store under its own class name, passing
 * all four arguments to ApiRequest unchanged.
 */
package com.obnovia.lib.xxcnt.qpyc.sync;

import com.obnovia.lib.http.HttpListener;

/**
 * ApiRequest under the name the sync classes use. HttpResultListener and HttpCallback are
 * HttpListeners, so any of the three can receive the reply.
 */
public class SyncRequest extends ApiRequest {
	public SyncRequest(String action, HttpListener listener, Object tag, String storeId) {
		super(action, listener, tag, storeId);
	}
}
