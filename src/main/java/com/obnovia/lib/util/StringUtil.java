/*
 * Only ASCII 0-9 count, so signs, decimal points, spaces and the empty string all make isNumeric
 * false.
 */
package com.obnovia.lib.util;

public class StringUtil {
	/** True when s is one or more digits. */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("[0-9]+");
	}

	public static boolean isNumber(String s) {
		return isNumeric(s);
	}
}
