/*
 * StoreInfoTask calls onLoadStart before loading, then onDataLoaded with the result, both on the
 * UI thread.
 */
package com.obnovia.xunxin.cnt.qpyc.callback;

import java.util.List;

/** The messages of a chat, loaded from the message store. */
public interface MessageLoadCallback {
	void onLoadStart();

	void onDataLoaded(List messages);
}
