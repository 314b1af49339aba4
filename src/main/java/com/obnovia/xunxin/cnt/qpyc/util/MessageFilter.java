/*
 * TextUtils.isEmpty is true for null and for an empty string, so both are filtered out; a single
 * space is not.
 */
package com.obnovia.xunxin.cnt.qpyc.util;

import android.text.TextUtils;

/**
 * Decides which stored messages the chat-history search leaves out of its hits.
 */
public class MessageFilter {

	/** A message with no text of its own (a bare file or media message) is not a text hit. */
	public static boolean isFiltered(String content) {
		return TextUtils.isEmpty(content);
	}
}
