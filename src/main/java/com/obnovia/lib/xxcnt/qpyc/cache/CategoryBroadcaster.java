/*
 * Pairs a goods query with three fixed refresh broadcasts: queryItems asks GoodsDao for goods
 * matching a store id and label, and each send method broadcasts an intent with one action string
 * and no extras through the stored context.
 */
package com.obnovia.lib.xxcnt.qpyc.cache;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class CategoryBroadcaster {
	private static CategoryBroadcaster instance;
	private GoodsDao repository = null;

	private Context context = null;

	public CategoryBroadcaster() {
		repository = new GoodsDao();
	}

	public static CategoryBroadcaster getInstance() {
		if (instance == null)
			instance = new CategoryBroadcaster();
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

	public List queryItems(String store_id, String store_label) {
		// Falls back to the shared GoodsDao when no repository is held.
		if (repository == null)
			repository = GoodsDao.getInstance();
		return repository.searchGoodsByDescription(store_id, store_label);
	}

	public void sendRefreshGoodsFirst() {
		// setContext must run before any send method, since context is used here without a null
		// check, unlike BroadcastSender.
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsFrist");
		context.sendBroadcast(intent);
	}

	public void sendRefreshClass() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshClass");
		context.sendBroadcast(intent);
	}

	public void sendRefreshArea() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshArea");
		context.sendBroadcast(intent);
	}
}
