/*
 * Converts ClassBean to and from xxclass rows by column name. It stores the tree numbers position
 * and parentPosition and the delete mark next to the server class data.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.ClassBean;

/**
 * Maps rows of the xxclass table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class ClassConverter {
	public static ClassBean fromCursor(Cursor c) {
		ClassBean b = new ClassBean();
		// position comes from gc_mb_id and parentPosition from gc_mb_parent_id, and sort comes
		// from gc_mb_sort rather than the JSON gc_sort.
		b.position = Col.i(c, "gc_mb_id");
		b.parentPosition = Col.i(c, "gc_mb_parent_id");
		b.parentId = Col.i(c, "gc_parent_id");
		b.sort = Col.i(c, "gc_mb_sort");
		b.isDelete = Col.i(c, "isdelete");
		b.name = Col.s(c, "gc_name");
		b.classId = Col.i(c, "gc_id");
		b.storeId = Col.i(c, "store_id");
		return b;
	}

	/**
	 * last is screen state and is not stored.
	 */
	public static ContentValues toValues(ClassBean b) {
		ContentValues cv = new ContentValues();
		cv.put("gc_mb_id", b.position);
		cv.put("gc_mb_parent_id", b.parentPosition);
		cv.put("gc_parent_id", b.parentId);
		cv.put("gc_mb_sort", b.sort);
		cv.put("isdelete", b.isDelete);
		cv.put("gc_name", b.name);
		cv.put("gc_id", b.classId);
		cv.put("store_id", b.storeId);
		return cv;
	}
}
