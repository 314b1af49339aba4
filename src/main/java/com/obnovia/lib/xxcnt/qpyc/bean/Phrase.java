/*
 * Holds one saved chat phrase of a member at a store, read from JSON, where the text arrives under
 * phrase_content.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A short chat phrase of a member.
 */
public class Phrase implements Serializable {
	/** phrase_id */
	public int id = 0;
	public int storeId = 0;
	public int memberId = 0;
	public String content = "";

	public Phrase() {
	}

	public Phrase(JSONObject obj) {
		id = obj.optInt("phrase_id");
		storeId = obj.optInt("store_id");
		memberId = obj.optInt("member_id");
		content = obj.optString("phrase_content");
	}
}
