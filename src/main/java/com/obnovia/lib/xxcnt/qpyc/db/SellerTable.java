/*
 * Converts between Seller beans and rows of the seller table. toContentValues fills every column
 * except _ID, so SQLite assigns that autoincrement key on insert. fromCursor reads values by
 * position, not by name, so it depends on the cursor having been queried with the columns array as
 * its projection. The order of that array, with _ID at index 0, is what fixes indexes 1 to 18 to
 * the same fields written by toContentValues.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.qpyc.bean.Seller;

public final class SellerTable implements BaseColumns {	
	/**
	 * The order here must match the indexes in fromCursor; inserting or moving a name shifts every
	 * later field.
	 */
	public static final String[] columns = new String[] { _ID
		, "seller_id", "seller_name", "member_id", "member_name"
		, "member_nickname", "member_avatar", "member_sex", "member_tel", "seller_role"
		, "isserver", "member_truename", "is_admin", "member_gdtel", "member_birthday"
		, "allow_order", "allow_store", "is_consult", "description"};
	
	public static ContentValues toContentValues(Seller seller) {
		ContentValues cv = new ContentValues();
		cv.put("seller_id", seller.sellerId);
		cv.put("seller_name", seller.sellerName);
		cv.put("member_id", seller.memberId);
		cv.put("member_name", seller.memberName);
		cv.put("member_nickname", seller.nickname);
		cv.put("member_avatar", seller.avatar);
		cv.put("member_sex", seller.sex);
		cv.put("member_tel", seller.tel);
		cv.put("seller_role", seller.sellerRole);
		cv.put("isserver", seller.isServer);
		cv.put("member_truename", seller.trueName);
		cv.put("is_admin", seller.isAdmin);
		cv.put("member_gdtel", seller.gdTel);
		cv.put("member_birthday", seller.birthday);
		cv.put("allow_order", seller.allowOrder);
		cv.put("allow_store", seller.allowStore);
		cv.put("is_consult", seller.isConsult);
		cv.put("description", seller.description);
		
		return cv;
	}
	
	/**
	 * The cursor must already be on a row; index 0 (_ID) is skipped, and integer columns holding
	 * NULL come back as 0 from getInt.
	 */
	public static Seller fromCursor(Cursor cursor) {
		Seller seller = new Seller();
		seller.sellerId = cursor.getInt(1);
		seller.sellerName = cursor.getString(2);
		seller.memberId = cursor.getInt(3);
		seller.memberName = cursor.getString(4);
		seller.nickname = cursor.getString(5);
		seller.avatar = cursor.getString(6);
		seller.sex = cursor.getInt(7);
		seller.tel = cursor.getString(8);
		seller.sellerRole = cursor.getString(9);
		seller.isServer = cursor.getInt(10);
		seller.trueName = cursor.getString(11);
		seller.isAdmin = cursor.getInt(12);
		seller.gdTel = cursor.getString(13);
		seller.birthday = cursor.getString(14);
		seller.allowOrder = cursor.getInt(15);
		seller.allowStore = cursor.getInt(16);
		seller.isConsult = cursor.getInt(17);
		seller.description = cursor.getString(18);
		
		return seller;
	}
	
}
