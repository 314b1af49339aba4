/*
 * Translates order actions into OrderHttpInterface calls, each on a fresh request built from the
 * static context set by the latest constructor call, so a constructor must run before the static
 * newRequest is used. Delete, close and add carry the caller's handler and mode, while sendOrder
 * runs with no handler and mode 0.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import com.obnovia.lib.xxcnt.qpyc.bean.Order;
import com.obnovia.lib.xxcnt.qpyc.sync.OrderHttpInterface;

public class OrderService {
	public static Context context;
	public OrderService(Context context) {
		this.context = context;
	}
	
	public static OrderHttpInterface newRequest(String ownerkey, Handler handler, int mode) {
		return new OrderHttpInterface(context, handler, mode, ownerkey);
	}
	
	public void updateCount(String owner, int id, Handler handler, int mode) {
		// The request takes the id as text, so 42 is sent as "42".
		newRequest(owner, handler, mode).requestOrderDelete(String.valueOf(id));
	}

	public void updateWithReason(String owner, int id, String reason, Handler handler, int mode) {
		newRequest(owner, handler, mode).requestOrderClose(id, reason);
	}

	public void sendOrder(String owner, String n) {
		newRequest(owner, null, 0).requestOrderSync(n);
	}

	public void submitOrderForm(String owner, List item, String memberName, String memberTel, String address, String remark, Handler handler, int mode) {
		newRequest(owner, handler, mode).requestAddOrder(new Order().toJson(item, memberName, memberTel, address, remark).toString());		
	}
}
