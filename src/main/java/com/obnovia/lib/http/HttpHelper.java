/*
 * Adds a download overload that passes null params to HttpManager.download; the file and the
 * callback behave as in the four-argument call.
 */
package com.obnovia.lib.http;

import com.obnovia.lib.http.callback.HttpCallback;

import java.io.File;

/**
 * The HttpManager downloader under the name NoticeDao uses.
 */
public class HttpHelper extends HttpManager {
	public void download(String url, String name, HttpCallback<? super File> callback) {
		download(url, name, null, callback);
	}
}
