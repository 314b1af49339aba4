/*
 * encode returns the MD5 hex digest of s, not an encoding that can be undone.
 */
package com.obnovia.lib.util;

/**
 * Md5Util under the name some screens import.
 */
public class EncodeUtil extends Md5Util {
	public static String encode(String s) {
		return md5(s);
	}
}
