/*
 * Sends a notice sync through NoticeHttpInterface. Context and handler are static, so each
 * constructor call replaces them for all users. sendNotice builds its request with no handler and
 * mode 0, while callers of the static newRequest choose both.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.sync.NoticeHttpInterface;

public class NoticeService {
	public static Context context;
	public static Handler handler = null;
	
	public NoticeService(Context context) {
		this.context = context;
	}
	
	public NoticeService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	public static NoticeHttpInterface newRequest(String ownerkey, Handler handler, int mode) {
		return new NoticeHttpInterface(context, handler, mode, ownerkey);
		
	}
	
	public void sendNotice(String owner, String n) {
		newRequest(owner, null, 0).requestNoticeSync(n);
	}
}
