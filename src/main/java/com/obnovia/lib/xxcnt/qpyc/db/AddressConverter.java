/*
 * Converts Address beans to and from rows of the address table by column name, so the order of
 * columns in a cursor does not matter.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;

/**
 * Maps rows of the address table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class AddressConverter {
	/**
	 * A query projection that names every column fromCursor reads and toValues writes.
	 */
	public static final String[] columns = new String[] {
		"address_id", "member_name", "member_tel", "address", "create_time", "member_id"};

	/**
	 * Reads the cursor's current row, which the caller must position. Absent columns leave 0 or an
	 * empty string through Col.
	 */
	public static Address fromCursor(Cursor c) {
		Address b = new Address();
		b.addressId = Col.i(c, "address_id");
		b.memberName = Col.s(c, "member_name");
		b.memberTel = Col.s(c, "member_tel");
		b.address = Col.s(c, "address");
		b.createTime = Col.i(c, "create_time");
		b.memberId = Col.i(c, "member_id");
		return b;
	}

	/**
	 * address_id is included, so the values fit an insert that keeps the server id.
	 */
	public static ContentValues toValues(Address b) {
		ContentValues cv = new ContentValues();
		cv.put("address_id", b.addressId);
		cv.put("member_name", b.memberName);
		cv.put("member_tel", b.memberTel);
		cv.put("address", b.address);
		cv.put("create_time", b.createTime);
		cv.put("member_id", b.memberId);
		return cv;
	}
}
