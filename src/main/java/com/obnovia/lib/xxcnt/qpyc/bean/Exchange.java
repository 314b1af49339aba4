/*
 * Holds one present exchange of a member at a store, with its code and times. It is filled from
 * JSON keyed by the exchange table's columns or by ExchangeConverter.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A present exchanged for credits.
 */
public class Exchange implements Serializable {
	/** exchange_id */
	public int id = 0;
	public int storeId = 0;
	public int presentId = 0;
	public String presentName = "";
	public int memberId = 0;
	public String memberName = "";
	public int exchangeType = 0;
	public int exchangeTime = 0;
	public int finishedTime = 0;
	public String exchangeCode = "";
	public String presentUrl = "";
	public int type = 0;

	public Exchange() {
	}

	/**
	 * Each key matches a column of ExchangeConverter.columns, and a missing key leaves 0 or an
	 * empty string.
	 */
	public Exchange(JSONObject obj) {
		id = obj.optInt("exchange_id");
		storeId = obj.optInt("store_id");
		presentId = obj.optInt("present_id");
		presentName = obj.optString("present_name");
		memberId = obj.optInt("member_id");
		memberName = obj.optString("member_name");
		exchangeType = obj.optInt("exchange_type");
		exchangeTime = obj.optInt("exchange_time");
		finishedTime = obj.optInt("finished_time");
		exchangeCode = obj.optString("exchange_code");
		presentUrl = obj.optString("present_url");
		type = obj.optInt("type");
	}
}
