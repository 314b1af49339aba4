/*
 * Reads one column by name for the converters, giving 0 or an empty string when the cursor lacks
 * it.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.database.Cursor;

/**
 * Reads a cursor column by name; a column the cursor lacks reads as 0 or "".
 */
final class Col {
	static int i(Cursor c, String name) {
		int k = c.getColumnIndex(name);
		return k < 0 ? 0 : c.getInt(k);
	}

	static double d(Cursor c, String name) {
		int k = c.getColumnIndex(name);
		return k < 0 ? 0 : c.getDouble(k);
	}

	static String s(Cursor c, String name) {
		int k = c.getColumnIndex(name);
		// Only strings check for SQL NULL, so a null text column reads as an empty string.
		return k < 0 || c.isNull(k) ? "" : c.getString(k);
	}
}
