/*
 * Holds one store advertisement read from JSON, where the image link arrives under purl and the
 * status under state; AdvertiseConverter reads and stores the same fields.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A store advertisement; status 1 is shown.
 */
public class AdvertiseBean implements Serializable {
	public int id = 0;
	public String name = "";
	public String linkData = "";
	public String imageUrl = "";
	public int status = 0;

	public AdvertiseBean() {
	}

	public AdvertiseBean(JSONObject obj) {
		id = obj.optInt("advertise_id");
		name = obj.optString("advertise_name");
		linkData = obj.optString("advertise_link");
		imageUrl = obj.optString("purl");
		status = obj.optInt("state");
	}
}
