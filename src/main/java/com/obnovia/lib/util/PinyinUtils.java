/*
 * A null input gives an empty string. The ICU transliterator is built once on first use, and
 * synchronized guards both its creation and every use of the shared instance. Latin letters are
 * lowered and stripped of accents too.
 */
package com.obnovia.lib.util;

import android.icu.text.Transliterator;

public class PinyinUtils {
	private static Transliterator toLatin;

	/** Full pinyin of the Chinese characters in s, lower case, without tones or spaces. */
	public static synchronized String toPinyin(String s) {
		if (s == null) {
			return "";
		}
		if (toLatin == null) {
			toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return toLatin.transliterate(s).replace(" ", "");
	}
}
