/*
 * Runs the advertisement sync for an owner key through a fresh AdvertiseRequest. No constructor
 * sets the handler or mode, so every request gets null and 0. ChannelSyncThread calls submit from
 * its background thread.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.sync.AdvertiseRequest;

public class DataService {
	public Context context;
	private Handler handler = null;
	private int mode = 0;
	
	public DataService(Context context) {
		this.context = context;
	}
	
	public AdvertiseRequest newRequest(String ownerkey) {
		return new AdvertiseRequest(context, handler, mode, ownerkey);
	}
	
	public void submit(String owner) {
		newRequest(owner).syncAdvertise();
	}
	
}
