/*
 * Converts rows of the phrase table between a Cursor and ContentValues. Each column is read
 * through Col by its name, so the cursor's column order never matters. columns lists the same four
 * names for queries that need a projection.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;

/**
 * Maps rows of the phrase table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class PhraseConverter {
	public static final String[] columns = new String[] {
		"phrase_id", "store_id", "member_id", "phrase_content"};

	public static Phrase fromCursor(Cursor c) {
		Phrase b = new Phrase();
		b.id = Col.i(c, "phrase_id");
		b.storeId = Col.i(c, "store_id");
		b.memberId = Col.i(c, "member_id");
		b.content = Col.s(c, "phrase_content");
		return b;
	}

	/**
	 * Puts all four columns, phrase_id included, so the written row carries the bean's own id.
	 */
	public static ContentValues toValues(Phrase b) {
		ContentValues cv = new ContentValues();
		cv.put("phrase_id", b.id);
		cv.put("store_id", b.storeId);
		cv.put("member_id", b.memberId);
		cv.put("phrase_content", b.content);
		return cv;
	}
}
