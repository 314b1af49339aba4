/*
 * Holds one goods area, read from JSON or from an xxarea row by AreaConverter. Its label text is
 * itself a JSON array, which getTagList parses into strings on each call.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods area (专区) of xxarea; state 0 is shown.
 */
public class AreaBean implements Serializable {
	public int areaId = 0;
	public String name = "";
	public String iconUrl = "";
	public String label = "";
	public int state = 0;
	public int browseVol = 0;
	public int addTime = 0;
	public int editTime = 0;
	public double sort = 0;
	public double top = 0;
	public int dropSort = 0;

	public AreaBean() {
	}

	public AreaBean(JSONObject obj) {
		areaId = obj.optInt("area_id");
		name = obj.optString("area_name");
		iconUrl = obj.optString("area_figure");
		label = obj.optString("area_label");
		state = obj.optInt("area_state");
		browseVol = obj.optInt("browse_vol");
		addTime = obj.optInt("area_addtime");
		editTime = obj.optInt("area_edittime");
		// sort and top are doubles, and a missing key gives 0.
		sort = obj.optDouble("sort", 0);
		top = obj.optDouble("top", 0);
		dropSort = obj.optInt("drop_sort");
	}

	/** The label's tags: area_label is a JSON array, each tag an object's text or "null". */
	public List getTagList() throws JSONException {
		List list = new ArrayList();
		// Parsing is redone on every call. An empty or non-array label throws JSONException to the
		// caller. Example: label ["new","hot"] gives the list new, hot.
		JSONArray tags = new JSONArray(label);
		for (int i = 0; i < tags.length(); i++)
			list.add(String.valueOf(tags.get(i)));
		return list;
	}
}
