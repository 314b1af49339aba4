/*
 * Holds an exchange's id, state, description and present name. They are filled from a JSON string
 * with the exchange_* and present_name keys, and toString writes them back to the same keys, so
 * its output parses back to the same values.
 */
package com.obnovia.srv.cntim.qpyc.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * exchange_id: 换货ID
 exchange_state: 换货状态
 exchange_desc: 换货说明
 present_name: 赠品名称
 *
 */
public class ExchangeInfo {
	private int id,state;
	private String desc="",presentName="";
	public ExchangeInfo() {
		super();
		this.id=0;
		this.state=0;
		this.desc="";
		this.presentName="";
	}

	public ExchangeInfo(String jsonString) {
		super();
		parseJson(jsonString);
	}
	/**
	 * Keys that are absent or JSON null keep the field defaults (0 or ""). On malformed JSON, or a
	 * non-numeric id or state, the exception is printed and parsing stops, so fields set before
	 * the failure keep their parsed values.
	 */
	private void parseJson(String jsonString){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			if (!jsonObject.isNull("exchange_id")) {
				this.id=jsonObject.getInt("exchange_id");
			}
			if (!jsonObject.isNull("exchange_state")) {
				this.state=jsonObject.getInt("exchange_state");
			}
			if (!jsonObject.isNull("exchange_desc")) {
				this.desc=jsonObject.getString("exchange_desc");
			}
			if (!jsonObject.isNull("present_name")) {
				this.presentName=jsonObject.getString("present_name");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getDesc() {
		return desc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPresentName(String presentName) {
		this.presentName = presentName;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Emits all four keys unless setPresentName was given null, which makes put drop that key.
	 */
	public String toString(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("exchange_id", this.id);
			jsonObject.put("exchange_state", this.state);
			jsonObject.put("exchange_desc", this.desc);
			jsonObject.put("present_name", this.presentName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
