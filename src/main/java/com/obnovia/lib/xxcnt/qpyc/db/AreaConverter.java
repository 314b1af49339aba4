/*
 * Converts AreaBean to and from xxarea rows by column name. Unlike the other converters, it
 * defines no column list.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.AreaBean;

/**
 * Maps rows of the xxarea table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class AreaConverter {
	public static AreaBean fromCursor(Cursor c) {
		AreaBean b = new AreaBean();
		b.areaId = Col.i(c, "area_id");
		b.name = Col.s(c, "area_name");
		b.iconUrl = Col.s(c, "area_figure");
		b.label = Col.s(c, "area_label");
		b.state = Col.i(c, "area_state");
		b.browseVol = Col.i(c, "browse_vol");
		b.addTime = Col.i(c, "area_addtime");
		b.editTime = Col.i(c, "area_edittime");
		// sort and top are read as doubles to match the bean.
		b.sort = Col.d(c, "sort");
		b.top = Col.d(c, "top");
		b.dropSort = Col.i(c, "drop_sort");
		return b;
	}

	/**
	 * label goes in as its raw JSON text, which AreaBean.getTagList parses later.
	 */
	public static ContentValues toValues(AreaBean b) {
		ContentValues cv = new ContentValues();
		cv.put("area_id", b.areaId);
		cv.put("area_name", b.name);
		cv.put("area_figure", b.iconUrl);
		cv.put("area_label", b.label);
		cv.put("area_state", b.state);
		cv.put("browse_vol", b.browseVol);
		cv.put("area_addtime", b.addTime);
		cv.put("area_edittime", b.editTime);
		cv.put("sort", b.sort);
		cv.put("top", b.top);
		cv.put("drop_sort", b.dropSort);
		return cv;
	}
}
