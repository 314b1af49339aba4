/*
 * Converts rows of the present table between a Cursor and ContentValues. Each column is read
 * through Col by name, so any projection containing these names maps correctly. columns holds the
 * twelve names that fromCursor reads and toValues writes.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.Present;

/**
 * Maps rows of the present table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class PresentConverter {
	/**
	 * The commom spellings are the table's column names and are used exactly as they stand here
	 * and in both methods.
	 */
	public static final String[] columns = new String[] {
		"present_id", "name", "descript", "purl", "score", "num", "type", "store_id", "pnum", "commom_num", "commom_switch", "prize_switch"};

	/**
	 * Reads three text columns (name, descript, purl) with Col.s and the other nine as integers
	 * with Col.i.
	 */
	public static Present fromCursor(Cursor c) {
		Present b = new Present();
		b.id = Col.i(c, "present_id");
		b.name = Col.s(c, "name");
		b.descript = Col.s(c, "descript");
		b.purl = Col.s(c, "purl");
		b.score = Col.i(c, "score");
		b.num = Col.i(c, "num");
		b.type = Col.i(c, "type");
		b.storeId = Col.i(c, "store_id");
		b.pnum = Col.i(c, "pnum");
		b.commomNum = Col.i(c, "commom_num");
		b.commomSwitch = Col.i(c, "commom_switch");
		b.prizeSwitch = Col.i(c, "prize_switch");
		return b;
	}

	/**
	 * Writes all twelve columns, present_id included, so the row keeps the bean's id.
	 */
	public static ContentValues toValues(Present b) {
		ContentValues cv = new ContentValues();
		cv.put("present_id", b.id);
		cv.put("name", b.name);
		cv.put("descript", b.descript);
		cv.put("purl", b.purl);
		cv.put("score", b.score);
		cv.put("num", b.num);
		cv.put("type", b.type);
		cv.put("store_id", b.storeId);
		cv.put("pnum", b.pnum);
		cv.put("commom_num", b.commomNum);
		cv.put("commom_switch", b.commomSwitch);
		cv.put("prize_switch", b.prizeSwitch);
		return cv;
	}
}
