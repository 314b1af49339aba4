/*
 * Converts sales rows between a Cursor and ContentValues, with fromCursor and toContentValues
 * using the same ten column names. Col reads every value by name, so the cursor's column order
 * does not matter.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.Sales;

/**
 * Maps sales rows by column name.
 */
public final class SalesMapper {
	public static Sales fromCursor(Cursor c) {
		Sales s = new Sales();
		s.salesId = Col.i(c, "sales_id");
		s.gid = Col.i(c, "gid");
		// newprice is the only column read as a double; the start, end and create times are read
		// as ints like the counters.
		s.newPrice = Col.d(c, "newprice");
		s.startTime = Col.i(c, "start_time");
		s.endTime = Col.i(c, "end_time");
		s.num = Col.i(c, "num");
		s.goodsUrl = Col.s(c, "goodsurl");
		s.salesNum = Col.i(c, "sales_num");
		s.isLongTime = Col.i(c, "islongtime");
		s.createTime = Col.i(c, "create_time");
		return s;
	}

	/**
	 * Mirror of fromCursor: the same ten column names, sales_id included, so the row keeps the
	 * bean's id.
	 */
	public static ContentValues toContentValues(Sales s) {
		ContentValues cv = new ContentValues();
		cv.put("sales_id", s.salesId);
		cv.put("gid", s.gid);
		cv.put("newprice", s.newPrice);
		cv.put("start_time", s.startTime);
		cv.put("end_time", s.endTime);
		cv.put("num", s.num);
		cv.put("goodsurl", s.goodsUrl);
		cv.put("sales_num", s.salesNum);
		cv.put("islongtime", s.isLongTime);
		cv.put("create_time", s.createTime);
		return cv;
	}
}
