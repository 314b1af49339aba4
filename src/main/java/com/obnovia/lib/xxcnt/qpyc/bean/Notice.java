/*
 * Holds one store notice, text or voice with its url and length, filled from JSON or from the
 * notice table by NoticeConverter.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A store notice; type 0 is a voice notice whose file is downloaded.
 */
public class Notice implements Serializable {
	public int id = 0;
	public int type = 0;
	public String title = "";
	public int createTime = 0;
	public String content = "";
	public String voiceUrl = "";
	public int voiceLong = 0;
	/** state and version come only with a notice update reply */
	public String state = "";
	public int version = 0;
	/** screen-side mark of the notice list */
	public int flag = 0;

	public Notice() {
	}

	/**
	 * state and version are read whenever they are present. A reply without them leaves "" and 0,
	 * and NoticeConverter neither reads nor stores them.
	 */
	public Notice(JSONObject obj) {
		id = obj.optInt("notice_id");
		type = obj.optInt("notice_type");
		title = obj.optString("title");
		createTime = obj.optInt("create_time");
		content = obj.optString("content");
		voiceUrl = obj.optString("voiceurl");
		voiceLong = obj.optInt("voicelong");
		state = obj.optString("state");
		version = obj.optInt("version");
	}
}
