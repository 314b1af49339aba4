/*
 * Builds the goods-selection payload that goes into a chat message; toString turns the id list
 * into a JSON object with a single goodsids array.
 */
package com.obnovia.srv.cntim.qpyc.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The goods a buyer picks in the chat, sent as their ids: {"goodsids":["12","15"]}.
 */
public class GoodsMessage {
	private List goodsIds;

	public void setGoodsIds(List goodsIds) {
		this.goodsIds = goodsIds;
	}

	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			// On a JSONException the trace is printed and the object is returned without goodsids,
			// as {}.
			obj.put("goodsids", new JSONArray(goodsIds));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
