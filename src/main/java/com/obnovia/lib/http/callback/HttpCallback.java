/*
 * HttpManager calls exactly one of these, on its download thread, not the main thread.
 */
package com.obnovia.lib.http.callback;

/**
 * Outcome of a download; both methods do nothing unless overridden.
 */
public abstract class HttpCallback<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String msg) {
	}
}
