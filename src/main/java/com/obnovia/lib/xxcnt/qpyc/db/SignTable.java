/*
 * Builds the ContentValues for one sign row from a Sign bean, covering every column but _ID, whose
 * value the table's autoincrement key supplies on insert.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.qpyc.bean.Sign;

public final class SignTable implements BaseColumns {	
	public static final String[] columns = new String[] { _ID
		, "sign_id", "store_id", "member_id", "member_name"
		, "sign_type", "sign_score", "sign_time", "sign_day"};
	
	public static ContentValues toContentValues(Sign sign) {
		ContentValues cv = new ContentValues();
		cv.put("sign_id", sign.signId);
		cv.put("store_id", sign.storeId);
        cv.put("member_id", sign.memberId);
        cv.put("member_name", sign.memberName);
        cv.put("sign_type", sign.signType);
        cv.put("sign_score", sign.signScore);
        cv.put("sign_time", sign.signTime);
        cv.put("sign_day", sign.signDay);
		
		return cv;
	}
}
