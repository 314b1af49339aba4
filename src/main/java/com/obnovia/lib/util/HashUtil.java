/*
 * hash returns the 32-character lower-case MD5 hex of the UTF-8 bytes of s.
 */
package com.obnovia.lib.util;

/**
 * Md5Util under the name some screens import.
 */
public class HashUtil extends Md5Util {
	public static String hash(String s) {
		return md5(s);
	}
}
