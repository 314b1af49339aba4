/*
 * Holds an order's id, state, reason and description, parsed from a JSON string with the order_*
 * keys. toString writes them back to the same keys; only the id and the description have getters.
 */
package com.obnovia.srv.cntim.qpyc.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
order_id: 订单ID
 order_state: 订单状态
 order_reason: 订单信息
 order_desc: 订单说明
 *
 */
public class OrderInfo {
	private int orderId,state;
	private String reason="",desc="";

	public OrderInfo() {
		super();
		this.orderId=0;
		this.state=0;
		this.desc="";
		reason="";
	}

	public OrderInfo(String jsonString) {
		super();
		parseJson(jsonString);
	}
	
	/**
	 * Absent or JSON-null keys keep the defaults 0 and "". A malformed string, or a non-numeric id
	 * or state, is printed and stops parsing, leaving fields parsed before it set.
	 */
	private void parseJson(String jsonString){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			if (!jsonObject.isNull("order_id")) {
				this.orderId=jsonObject.getInt("order_id");
			}
			if (!jsonObject.isNull("order_state")) {
				this.state=jsonObject.getInt("order_state");
			}
			if (!jsonObject.isNull("order_reason")) {
				this.reason=jsonObject.getString("order_reason");
			}
			if (!jsonObject.isNull("order_desc")) {
				this.desc=jsonObject.getString("order_desc");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getDesc() {
		return desc;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Emits all four keys unless a setter stored null text, which put drops.
	 */
	public String toString(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("order_id", this.orderId);
			jsonObject.put("order_state", this.state);
			jsonObject.put("order_reason", this.reason);
			jsonObject.put("order_desc", this.desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
