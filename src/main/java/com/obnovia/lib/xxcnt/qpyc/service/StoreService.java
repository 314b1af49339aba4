/*
 * Maps store actions onto StoreRequest, with one fresh request per call carrying this instance's
 * handler and mode. loadStoreGrade runs the blocking update check, whose broadcast action depends
 * on typ. loadStoreByKey builds its request without the owner key and passes only the channel id.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.sync.StoreRequest;

public class StoreService {
	public Context context;
	private Handler handler = null;
	private int mode = 0;
	
	public StoreService(Context context) {
		this.context = context;
	}
	
	public StoreService(Context context, Handler handler, int mode) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
	}
	
	public StoreRequest newRequest(String ownerkey) {
		return new StoreRequest(context, handler, mode, ownerkey);
	}
	
	public void loadStoreGrade(String owner, int typ){
		newRequest(owner).checkUpdate(typ);
	}
	
	public void loadStoreInfo(String owner) {
		newRequest(owner).loadStore();//获取商家信息
	}
	
	public void loadStoreGrades(String owner){
		newRequest(owner).loadGrades();
	}

	public void loadStoreByKey(String channelId) {
		newRequest("").loadStores(channelId);
	}
}
