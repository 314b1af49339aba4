/*
 * Every overload ends in formatDate(Date, pattern), which builds a new SimpleDateFormat on each
 * call, using the default locale and time zone.
 */
package com.obnovia.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting. Server times are Unix seconds; message times are milliseconds.
 */
public class DateUtils {

	public static String formatDate(Date date, String pattern) {
		// A new formatter per call keeps these statics usable from several threads, since
		// SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Formats a time in Unix seconds. */
	public static String formatDate(long seconds, String pattern) {
		// Seconds times 1000 gives the milliseconds that Date expects; passing milliseconds here
		// would land far in the future.
		return formatDate(new Date(seconds * 1000L), pattern);
	}

	/** Formats Unix seconds held as text; text that is not a number is returned as it is. */
	public static String formatDate(String seconds, String pattern) {
		try {
			// Surrounding spaces are trimmed, so " 12" formats as 12 seconds after the epoch,
			// while "abc" comes back as "abc". A null string throws at trim.
			return formatDate(Long.parseLong(seconds.trim()), pattern);
		} catch (NumberFormatException e) {
			return seconds;
		}
	}

	public static String format(long seconds, String pattern) {
		return formatDate(seconds, pattern);
	}

	public static String formatTime(long seconds, String pattern) {
		return formatDate(seconds, pattern);
	}

	/** Formats a time in milliseconds as "MM-dd HH:mm". */
	public static String formatTime(long millis) {
		return formatDate(new Date(millis), "MM-dd HH:mm");
	}

	public static String formatNow(String pattern) {
		return formatDate(new Date(), pattern);
	}

	public static String getNowTime(String pattern) {
		return formatNow(pattern);
	}
}
