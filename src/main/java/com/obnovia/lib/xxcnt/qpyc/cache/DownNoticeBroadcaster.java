/*
 * A singleton that holds a context and a NoticeDao built in its constructor; sendDownNoticeData
 * broadcasts an intent with only the DownNoticeData action and no extras.
 */
package com.obnovia.lib.xxcnt.qpyc.cache;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.qpyc.dao.NoticeDao;

public class DownNoticeBroadcaster {
	private static DownNoticeBroadcaster instance;
	private NoticeDao repository = null;

	private Context context = null;

	public DownNoticeBroadcaster() {
		repository = new NoticeDao();
	}

	public static DownNoticeBroadcaster getInstance() {
		if (instance == null)
			instance = new DownNoticeBroadcaster();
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

	public void sendDownNoticeData() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.DownNoticeData");
		// Needs setContext to have been called first, as context is used without a null check.
		context.sendBroadcast(intent);
	}

}
