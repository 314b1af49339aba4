/*
 * ChatLoadTask calls onLoadSuccess on the UI thread with the filtered conversations.
 */
package com.obnovia.xunxin.cnt.qpyc.listener;

import java.util.List;

/** The conversations with other stores' sellers. */
public interface LoadListener {
	void onLoadFailed();

	void onLoadSuccess(List items);
}
