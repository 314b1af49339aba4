/*
 * Converts CreditItem to and from credits table rows, where mid holds the member id and tid the
 * store id.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.CreditItem;

/**
 * Maps rows of the credits table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class CreditsConverter {
	/**
	 * Projection of exactly the columns fromCursor reads.
	 */
	public static final String[] columns = new String[] {
		"credits_id", "mid", "tid", "create_time", "give_reason", "score", "credits_name", "member_name"};

	/**
	 * Reads the current row by name; missing columns leave 0 or empty through Col.
	 */
	public static CreditItem fromCursor(Cursor c) {
		CreditItem b = new CreditItem();
		b.id = Col.i(c, "credits_id");
		b.memberId = Col.i(c, "mid");
		b.storeId = Col.i(c, "tid");
		b.createTime = Col.i(c, "create_time");
		b.giveReason = Col.s(c, "give_reason");
		b.score = Col.i(c, "score");
		b.name = Col.s(c, "credits_name");
		b.memberName = Col.s(c, "member_name");
		return b;
	}

	/**
	 * day and type are not columns and are not stored.
	 */
	public static ContentValues toValues(CreditItem b) {
		ContentValues cv = new ContentValues();
		cv.put("credits_id", b.id);
		cv.put("mid", b.memberId);
		cv.put("tid", b.storeId);
		cv.put("create_time", b.createTime);
		cv.put("give_reason", b.giveReason);
		cv.put("score", b.score);
		cv.put("credits_name", b.name);
		cv.put("member_name", b.memberName);
		return cv;
	}
}
