/*
 * Neither inherited method calls onFileReceived, and its default does nothing.
 */
package com.obnovia.lib.http.callback;

import java.io.File;

/**
 * Download callback that receives the downloaded File as an Object; subclasses pass it on to
 * onFileReceived.
 */
public abstract class FileDownloadCallback extends HttpCallback<Object> {
	public void onFileReceived(File file) {
	}
}
