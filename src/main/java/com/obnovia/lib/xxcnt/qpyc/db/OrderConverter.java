/*
 * Converts Order to and from xxorder rows by column name and rebuilds the goods list from the
 * stored order_content.
 */
package com.obnovia.lib.xxcnt.qpyc.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obnovia.lib.xxcnt.qpyc.bean.Order;

/**
 * Maps rows of the xxorder table (XunXinCntDbHelper.onCreate) by column name.
 */
public final class OrderConverter {
	/**
	 * Projection of the seventeen columns that both methods use.
	 */
	public static final String[] columns = new String[] {
		"order_id", "create_time", "order_state", "buyer_id", "order_msg", "close_reason", "totalprice", "member_name", "member_tel", "address", "delivery_time", "top", "order_content", "jiedan_time", "close_time", "order_membername", "order_membertel"};

	/**
	 * Reads the current row. The receiver fields come from member_name, member_tel and address,
	 * and the ordering member from order_membername and order_membertel.
	 */
	public static Order fromCursor(Cursor c) {
		Order b = new Order();
		b.orderId = Col.i(c, "order_id");
		b.createTime = Col.i(c, "create_time");
		b.state = Col.i(c, "order_state");
		b.buyerId = Col.i(c, "buyer_id");
		b.message = Col.s(c, "order_msg");
		b.closeReason = Col.s(c, "close_reason");
		b.totalPrice = Col.d(c, "totalprice");
		b.receiverName = Col.s(c, "member_name");
		b.receiverTel = Col.s(c, "member_tel");
		b.receiverAddress = Col.s(c, "address");
		b.deliveryTime = Col.i(c, "delivery_time");
		b.top = Col.i(c, "top");
		b.content = Col.s(c, "order_content");
		b.jiedanTime = Col.i(c, "jiedan_time");
		b.closeTime = Col.i(c, "close_time");
		b.orderMemberName = Col.s(c, "order_membername");
		b.orderMemberTel = Col.s(c, "order_membertel");
		// Must follow the read of content. Text that fails to parse gives an empty goods list, not
		// an error.
		b.goodsList = Order.parseGoods(b.content);
		return b;
	}

	/**
	 * goodsList is not stored itself and survives only as order_content, so list edits without a
	 * matching content update are lost when the order is saved.
	 */
	public static ContentValues toValues(Order b) {
		ContentValues cv = new ContentValues();
		cv.put("order_id", b.orderId);
		cv.put("create_time", b.createTime);
		cv.put("order_state", b.state);
		cv.put("buyer_id", b.buyerId);
		cv.put("order_msg", b.message);
		cv.put("close_reason", b.closeReason);
		cv.put("totalprice", b.totalPrice);
		cv.put("member_name", b.receiverName);
		cv.put("member_tel", b.receiverTel);
		cv.put("address", b.receiverAddress);
		cv.put("delivery_time", b.deliveryTime);
		cv.put("top", b.top);
		cv.put("order_content", b.content);
		cv.put("jiedan_time", b.jiedanTime);
		cv.put("close_time", b.closeTime);
		cv.put("order_membername", b.orderMemberName);
		cv.put("order_membertel", b.orderMemberTel);
		return cv;
	}
}
