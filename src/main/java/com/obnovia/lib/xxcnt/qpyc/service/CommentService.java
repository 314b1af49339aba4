/*
 * Wraps PresentHttp. Every call creates a new request with this instance's handler and mode (null
 * and 0 from the one-argument constructor) and runs one of syncPresent, syncRock or shakeRock.
 * PresentSyncThread uses sendComment to pass the stored present version value.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.qpyc.sync.PresentHttp;

public class CommentService {
	public Context context;
	private Handler handler = null;
	private int mode = 0;
	
	public CommentService(Context context) {
		this.context = context;
	}
	
	public CommentService(Context context, Handler handler, int mode) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
	}
	
	public PresentHttp newRequest(String ownerkey) {
		return new PresentHttp(context, handler, mode, ownerkey);
	}
	
	public void sendComment(String oerwer, String value) {
		newRequest(oerwer).syncPresent(value);
	}
	
	public void loadComments(String owner) {
		newRequest(owner).syncRock();
	}

	public void loadReplies(String owner) {
		newRequest(owner).shakeRock();
	}
}
