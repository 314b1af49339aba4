/*
 * Runs the SalesHttp sync for a key with no handler and mode 0. The context and handler are static
 * and replaced by every constructor call. The static newRequest reads that context, so an instance
 * must be constructed first.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.sync.SalesHttp;

public class SettingService {
	public static Context context;
	public static Handler handler = null;
	
	public SettingService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	public static SalesHttp newRequest(String ownerkey, Handler handler, int mode) {
		return new SalesHttp(context, handler, mode, ownerkey);
	}

	public void saveSetting(String itemkey, String n) {
		newRequest(itemkey, null, 0).syncSales(n);
	}
}
