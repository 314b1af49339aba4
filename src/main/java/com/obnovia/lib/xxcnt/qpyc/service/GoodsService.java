/*
 * Maps item actions onto ExchangeHttpInterface: fetchItems passes a value string to syncExchanges,
 * and submitItem sends an Exchange bean through addExchange. The handler and mode are public
 * fields read each time newRequest runs, so changing them after construction affects only later
 * requests.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.sync.ExchangeHttpInterface;

public class GoodsService {
	public ExchangeHttpInterface request = null;
	public Context context;
	public Handler handler = null;
	public int mode = 0;
	
	public GoodsService(Context context) {
		this.context = context;
	}
	
	public GoodsService(Context context, Handler handler, int mode) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
	}
	
	public ExchangeHttpInterface newRequest(String ownerkey) {
		return new ExchangeHttpInterface(context, handler, mode, ownerkey);
	}
	
	public void fetchItems(String owner, String value) {
		newRequest(owner).syncExchanges(value);
	}

	public void submitItem(String owner, Exchange item) {
		newRequest(owner).addExchange(item);
	}

}
