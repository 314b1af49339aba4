/*
 * A singleton that holds a context and an OrderDao built in its constructor; sendDownOrderData
 * broadcasts an intent with only the DownOrderData action and no extras.
 */
package com.obnovia.lib.xxcnt.qpyc.cache;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.qpyc.dao.OrderDao;

public class DownOrderBroadcaster {
	private static DownOrderBroadcaster instance;
	private OrderDao repository = null;

	private Context context = null;

	public DownOrderBroadcaster() {
		repository = new OrderDao();
	}

	public static DownOrderBroadcaster getInstance() {
		if (instance == null)
			instance = new DownOrderBroadcaster();
		return instance;
	}

	/**
	 * 设置上下文对象
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void sendDownOrderData() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownOrderData");
		// Needs setContext to have been called first, as context is used without a null check.
		context.sendBroadcast(intent);
	}

}
