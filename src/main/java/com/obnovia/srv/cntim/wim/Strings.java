/*
 * Holds fixed int identifiers for string resources as public constants, used by number; the class
 * has no behaviour of its own.
 */
package com.obnovia.srv.cntim.wim;

/**
 * String resource IDs.
 */
public final class Strings {
	public static final int conn_disconnected = 2131230725;

	public static final int notification_anonymous_message = 2131230724;

	public static final int notification_error = 2131230723;

	public static final int notification_message = 2131230722;

	public static final int btn_cannel = 2131230720;

	public static final int btn_ok = 2131230721;
	
}
