/*
 * A singleton that holds a context and a SalesDao built in its constructor; sendDownSalesData
 * broadcasts an intent with only the DownSalesData action and no extras.
 */
package com.obnovia.lib.xxcnt.qpyc.cache;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.qpyc.dao.SalesDao;

public class DownSalesBroadcaster {
	private static DownSalesBroadcaster instance;
	private SalesDao repository = null;

	private Context context = null;

	public DownSalesBroadcaster() {
		repository = new SalesDao();
	}

	public static DownSalesBroadcaster getInstance() {
		if (instance == null)
			instance = new DownSalesBroadcaster();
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

	public void sendDownSalesData() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownSalesData");
		// Needs setContext to have been called first, as context is used without a null check.
		context.sendBroadcast(intent);
	}

}
