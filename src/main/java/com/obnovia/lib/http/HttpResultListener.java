package com.obnovia.lib.http;

/**
 * Same callback as HttpListener; implementers override onHttpResult.
 */
public interface HttpResultListener extends HttpListener {
}
