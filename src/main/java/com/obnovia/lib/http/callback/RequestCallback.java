package com.obnovia.lib.http.callback;

/**
 * Download callback that receives the downloaded File as an Object.
 */
public abstract class RequestCallback extends HttpCallback<Object> {
}
