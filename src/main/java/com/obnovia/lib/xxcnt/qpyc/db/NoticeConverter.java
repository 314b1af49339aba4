/*
 * Converts Notice to and from notice table rows by column name.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.Notice;

/**
 * Maps rows of the notice table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class NoticeConverter {
	/**
	 * The seven stored columns; state, version and flag are not among them.
	 */
	public static final String[] columns = new String[] {
		"notice_id", "notice_type", "title", "create_time", "content", "voiceurl", "voicelong"};

	/**
	 * Reads the current row; missing columns leave 0 or empty through Col.
	 */
	public static Notice fromCursor(Cursor c) {
		Notice b = new Notice();
		b.id = Col.i(c, "notice_id");
		b.type = Col.i(c, "notice_type");
		b.title = Col.s(c, "title");
		b.createTime = Col.i(c, "create_time");
		b.content = Col.s(c, "content");
		b.voiceUrl = Col.s(c, "voiceurl");
		b.voiceLong = Col.i(c, "voicelong");
		return b;
	}

	/**
	 * notice_id is stored, so a notice read back later keeps the server id.
	 */
	public static ContentValues toValues(Notice b) {
		ContentValues cv = new ContentValues();
		cv.put("notice_id", b.id);
		cv.put("notice_type", b.type);
		cv.put("title", b.title);
		cv.put("create_time", b.createTime);
		cv.put("content", b.content);
		cv.put("voiceurl", b.voiceUrl);
		cv.put("voicelong", b.voiceLong);
		return cv;
	}
}
