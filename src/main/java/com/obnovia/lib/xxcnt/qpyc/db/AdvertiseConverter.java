/*
 * Converts AdvertiseBean to and from advertise table rows by column name, with the image url in
 * purl and the status in state.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.AdvertiseBean;

/**
 * Maps rows of the advertise table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class AdvertiseConverter {
	/**
	 * Projection of the columns that both methods use.
	 */
	public static final String[] columns = new String[] {
		"advertise_id", "advertise_name", "advertise_link", "purl", "state"};

	/**
	 * Reads the current row, which the caller must position; absent columns read as 0 or an empty
	 * string.
	 */
	public static AdvertiseBean fromCursor(Cursor c) {
		AdvertiseBean b = new AdvertiseBean();
		b.id = Col.i(c, "advertise_id");
		b.name = Col.s(c, "advertise_name");
		b.linkData = Col.s(c, "advertise_link");
		b.imageUrl = Col.s(c, "purl");
		b.status = Col.i(c, "state");
		return b;
	}

	public static ContentValues toValues(AdvertiseBean b) {
		ContentValues cv = new ContentValues();
		cv.put("advertise_id", b.id);
		cv.put("advertise_name", b.name);
		cv.put("advertise_link", b.linkData);
		cv.put("purl", b.imageUrl);
		cv.put("state", b.status);
		return cv;
	}
}
