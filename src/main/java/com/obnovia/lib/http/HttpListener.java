/*
 * The defaults forward one way only: onHttpResult calls onResponse, whose default does nothing, so
 * a listener that overrides neither drops every result.
 */
package com.obnovia.lib.http;

/**
 * Receives the result of an HttpTask with the very url String given to the task, so callers may
 * compare it with ==. Implementers override either onHttpResult or onResponse.
 */
public interface HttpListener {
	default void onHttpResult(String url, Object tag, HttpResult result) {
		onResponse(url, tag, result);
	}

	default void onResponse(String url, Object tag, HttpResult result) {
	}
}
