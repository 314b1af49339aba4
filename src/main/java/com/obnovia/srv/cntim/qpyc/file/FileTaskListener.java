/*
 * Callbacks for one file transfer, each carrying the FileTaskBean it concerns: progress with
 * speed, free status text, failure with its cause, and completion.
 */
package com.obnovia.srv.cntim.qpyc.file;

/**
 * Progress and outcome of one file upload or download.
 */
public interface FileTaskListener {
	void onProgress(FileTaskBean fileTaskBean, long downloadSpeed, long progress);

	void onError(FileTaskBean fileTaskBean, Throwable tr, String message);

	void onComplete(FileTaskBean fileTaskBean);

	void onStatus(FileTaskBean fileTaskBean, String msg);
}
