/*
 * Maps the url and tag that HttpListener delivers onto onResult's op and requester, so
 * implementers only write onResult.
 */
package com.obnovia.lib.http;

/**
 * HttpListener whose implementers receive the result in onResult.
 */
public interface HttpCallback extends HttpListener {
	void onResult(String op, Object requester, HttpResult result);

	@Override
	default void onHttpResult(String url, Object tag, HttpResult result) {
		onResult(url, tag, result);
	}
}
