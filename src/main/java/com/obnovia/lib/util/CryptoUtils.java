/*
 * encrypt returns a one-way MD5 hex digest that cannot be reversed.
 */
package com.obnovia.lib.util;

/**
 * Md5Util under the name some screens import.
 */
public class CryptoUtils extends Md5Util {
	public static String encrypt(String s) {
		return md5(s);
	}
}
