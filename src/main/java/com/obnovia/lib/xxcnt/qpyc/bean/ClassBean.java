/*
 * Holds one goods class as a node of a store's class tree, read from JSON (id, name, parent, sort
 * and store) or from an xxclass row by ClassConverter.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A goods class. position and parentPosition number the saved tree (gc_mb_id, gc_mb_parent_id).
 */
public class ClassBean implements Serializable {
	public int classId = 0;
	public String name = "";
	public int parentId = 0;
	public int position = 0;
	public int parentPosition = 0;
	public int sort = 0;
	public int isDelete = 0;
	public int storeId = 0;
	/** screen-side: 1 for the last top class and its sub classes */
	public int last = 0;

	public ClassBean() {
	}

	/**
	 * position, parentPosition, isDelete and last are not in the JSON and stay 0 here; only
	 * ClassConverter or the screens set them.
	 */
	public ClassBean(JSONObject obj) {
		classId = obj.optInt("gc_id");
		name = obj.optString("gc_name");
		parentId = obj.optInt("gc_parent_id");
		sort = obj.optInt("gc_sort");
		storeId = obj.optInt("store_id");
	}
}
