/*
 * Holds one member delivery address, filled either from a server JSON object keyed by the address
 * columns or field by field by AddressConverter from a database row.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One delivery address of a member; JSON keys are the address table's columns.
 */
public class Address implements Serializable {
	public int addressId = 0;
	public String memberName = "";
	public String memberTel = "";
	public String address = "";
	public int createTime = 0;
	public int memberId = 0;

	public Address() {
	}

	/**
	 * A missing key leaves 0 or an empty string, so a partial object still builds.
	 */
	public Address(JSONObject obj) {
		addressId = obj.optInt("address_id");
		memberName = obj.optString("member_name");
		memberTel = obj.optString("member_tel");
		address = obj.optString("address");
		createTime = obj.optInt("create_time");
		memberId = obj.optInt("member_id");
	}
}
