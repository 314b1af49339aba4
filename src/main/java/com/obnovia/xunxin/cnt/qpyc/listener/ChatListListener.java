/*
 * LoadChatTask reports through it on the UI thread: onEmpty for an empty list, otherwise onLoaded.
 */
package com.obnovia.xunxin.cnt.qpyc.listener;

import java.util.List;

/** The conversations of the chat tab. */
public interface ChatListListener {
	void onEmpty();

	void onLoaded(List items);
}
