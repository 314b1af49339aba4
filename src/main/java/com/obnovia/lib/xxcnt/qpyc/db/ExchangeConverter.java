/*
 * Converts Exchange to and from exchange table rows by column name, with one column for each bean
 * field.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;

/**
 * Maps rows of the exchange table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class ExchangeConverter {
	/**
	 * Projection of the twelve columns that both methods use. A new field needs a column here, in
	 * fromCursor and in toValues.
	 */
	public static final String[] columns = new String[] {
		"exchange_id", "store_id", "present_id", "present_name", "member_id", "member_name", "exchange_type", "exchange_time", "finished_time", "exchange_code", "present_url", "type"};

	/**
	 * Reads the current row. A column missing from the cursor reads as 0 or an empty string
	 * through Col, so a narrower projection still maps.
	 */
	public static Exchange fromCursor(Cursor c) {
		Exchange b = new Exchange();
		b.id = Col.i(c, "exchange_id");
		b.storeId = Col.i(c, "store_id");
		b.presentId = Col.i(c, "present_id");
		b.presentName = Col.s(c, "present_name");
		b.memberId = Col.i(c, "member_id");
		b.memberName = Col.s(c, "member_name");
		b.exchangeType = Col.i(c, "exchange_type");
		b.exchangeTime = Col.i(c, "exchange_time");
		b.finishedTime = Col.i(c, "finished_time");
		b.exchangeCode = Col.s(c, "exchange_code");
		b.presentUrl = Col.s(c, "present_url");
		b.type = Col.i(c, "type");
		return b;
	}

	/**
	 * exchange_id is stored, so the row keeps the server id.
	 */
	public static ContentValues toValues(Exchange b) {
		ContentValues cv = new ContentValues();
		cv.put("exchange_id", b.id);
		cv.put("store_id", b.storeId);
		cv.put("present_id", b.presentId);
		cv.put("present_name", b.presentName);
		cv.put("member_id", b.memberId);
		cv.put("member_name", b.memberName);
		cv.put("exchange_type", b.exchangeType);
		cv.put("exchange_time", b.exchangeTime);
		cv.put("finished_time", b.finishedTime);
		cv.put("exchange_code", b.exchangeCode);
		cv.put("present_url", b.presentUrl);
		cv.put("type", b.type);
		return cv;
	}
}
