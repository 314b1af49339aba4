/*
 * Runs the seller sync for an owner key. newRequest builds SellerHttp with no handler and mode 0,
 * whatever the public handler and mode fields hold.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.sync.SellerHttp;

public class MessageService {
	public Context context;
	public Handler handler = null;
	public int mode = 0;
	
	public MessageService(Context context) {
		this.context = context;
	}
	
	public SellerHttp newRequest(String ownerkey) {
		return new SellerHttp(context, null, 0, ownerkey);
	}
	
	public void loadMessages(String owner) {
		newRequest(owner).syncSeller();
	}
}
