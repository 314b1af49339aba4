/*
 * Holds one order row and its goods. order_content is JSON text, and parseGoods turns it into
 * GoodsBeans both here and in OrderConverter.fromCursor. toJson works the other way: it builds the
 * body of a new order from cart goods and receiver details and sums the total from each goods'
 * paid price.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of xxorder; JSON keys are the column names.
 */
public class Order implements Serializable {
	public int orderId = 0;
	public int createTime = 0;
	/** 0 new, 1 accepted, 2 delivering, 3 closed */
	public int state = 0;
	public int buyerId = 0;
	public String message = "";
	public String closeReason = "";
	public double totalPrice = 0;
	public String receiverName = "";
	public String receiverTel = "";
	public String receiverAddress = "";
	public int deliveryTime = 0;
	public int top = 0;
	/** the ordered goods as JSON text */
	public String content = "";
	public int jiedanTime = 0;
	public int closeTime = 0;
	public String orderMemberName = "";
	public String orderMemberTel = "";
	/** the GoodsBeans of content (goodsId, goodsName, price, goodsFigure, buyNum) */
	public List goodsList = new ArrayList();

	public Order() {
	}

	public Order(JSONObject obj) {
		orderId = obj.optInt("order_id");
		createTime = obj.optInt("create_time");
		state = obj.optInt("order_state");
		buyerId = obj.optInt("buyer_id");
		message = obj.optString("order_msg");
		closeReason = obj.optString("close_reason");
		totalPrice = obj.optDouble("totalprice", 0);
		receiverName = obj.optString("member_name");
		receiverTel = obj.optString("member_tel");
		receiverAddress = obj.optString("address");
		deliveryTime = obj.optInt("delivery_time");
		top = obj.optInt("top");
		content = obj.optString("order_content");
		jiedanTime = obj.optInt("jiedan_time");
		closeTime = obj.optInt("close_time");
		orderMemberName = obj.optString("order_membername");
		orderMemberTel = obj.optString("order_membertel");
		// Runs after content is set, so goodsList always mirrors the received order_content.
		goodsList = parseGoods(content);
	}

	/** Reads the goods of an order_content text; bad or empty text gives an empty list. */
	public static List parseGoods(String content) {
		// Empty or non-array text throws inside and yields an empty list. If an element is not an
		// object, the goods read before it are kept and the rest are dropped.
		List list = new ArrayList();
		try {
			JSONArray items = new JSONArray(content);
			for (int i = 0; i < items.length(); i++)
				list.add(new GoodsBean(items.getJSONObject(i)));
		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * The addorder content: receiver, remark and the goods (id, name, image, count, price paid).
	 */
	public JSONObject toJson(List goods, String memberName, String memberTel, String address, String remark) {
		// Uses only its arguments, not this order's fields, and every element of goods must be a
		// GoodsBean. Example: a goods at 10 with buyNum 2 plus a sale goods at 8.5 with buyNum 1
		// give totalprice 28.5.
		JSONObject obj = new JSONObject();
		try {
			JSONArray items = new JSONArray();
			double total = 0;
			for (Object o : goods) {
				GoodsBean g = (GoodsBean) o;
				double price = g.getPrice();
				total += price * g.buyNum;
				JSONObject item = new JSONObject();
				item.put("goods_id", g.goodsId);
				item.put("goods_name", g.goodsName);
				item.put("gou_num", g.buyNum);
				item.put("goods_price", price);
				item.put("goods_figure", g.goodsFigure);
				// A goods that is not on sale sends sales_id 0.
				item.put("sales_id", g.saleState > 0 ? g.sales.salesId : 0);
				items.put(item);
			}
			obj.put("member_name", memberName);
			obj.put("member_tel", memberTel);
			obj.put("address", address);
			obj.put("order_msg", remark);
			obj.put("totalprice", total);
			// The goods array goes in as a string, the same form that content holds and that
			// parseGoods reads.
			obj.put("order_content", items.toString());
		} catch (JSONException e) {
			// On failure the partly filled object is still returned.
			e.printStackTrace();
		}
		return obj;
	}
}
