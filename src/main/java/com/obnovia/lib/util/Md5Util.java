/*
 * md5 never returns null: missing MD5 or UTF-8 support, or a null input, ends in a
 * RuntimeException.
 */
package com.obnovia.lib.util;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a string's UTF-8 bytes, the form the server takes with is_md5=1 and the
 * password is stored in.
 */
public class Md5Util {

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff turns the signed byte into 0..255, so %02x gives two digits; for
				// example, -1 gives ff and 10 gives 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
