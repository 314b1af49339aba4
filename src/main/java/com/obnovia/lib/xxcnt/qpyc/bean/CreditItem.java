/*
 * Holds one credits record that links a member and a store with a score and a reason. It is filled
 * from JSON or by CreditsConverter from the credits table.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A credits record: mid is the member, tid the store.
 */
public class CreditItem implements Serializable {
	/** credits_id */
	public int id = 0;
	public int memberId = 0;
	public int storeId = 0;
	public int createTime = 0;
	public String giveReason = "";
	public int score = 0;
	public String name = "";
	public String memberName = "";
	/** sent with addcredits only */
	public int day = 0;
	/** set by the screens (4 sign, 6 exchange), not sent */
	public int type = 0;

	public CreditItem() {
	}

	/**
	 * day and type are never read here and stay 0 unless the caller sets them.
	 */
	public CreditItem(JSONObject obj) {
		id = obj.optInt("credits_id");
		memberId = obj.optInt("mid");
		storeId = obj.optInt("tid");
		createTime = obj.optInt("create_time");
		giveReason = obj.optString("give_reason");
		score = obj.optInt("score");
		name = obj.optString("credits_name");
		memberName = obj.optString("member_name");
	}
}
