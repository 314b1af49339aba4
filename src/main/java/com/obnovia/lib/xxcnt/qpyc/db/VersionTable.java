/*
 * Lists the xxversion column names in the same order as that table's create statement.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.provider.BaseColumns;

public final class VersionTable implements BaseColumns {	
	public static final String[] columns = new String[] { _ID
			, "mid", "goods", "goodsexp", "memberver", "smemberver", "cmemberver"
			, "xxorder", "notice", "sales", "credits", "creditstype"
			, "advertise", "present", "address", "area", "exchange"};

}
