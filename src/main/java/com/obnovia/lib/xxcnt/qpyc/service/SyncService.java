/*
 * Starts background data syncs for one account, each on a newly created thread. init stores the
 * application context in a static field that every sync thread reads, and hands the same context
 * to five broadcaster singletons, so it has to run before any sync is started. An instance carries
 * only the account key, which each thread reads through its owner reference. syncByType maps a
 * numeric code to one start method or, for 0, to syncAll; each start method returns as soon as its
 * thread is started, so the syncs run concurrently, finish in no set order and report nothing back
 * to the caller.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import android.content.Context;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.cache.BroadcastSender;
import com.obnovia.lib.xxcnt.qpyc.cache.CategoryBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.cache.DownNoticeBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.cache.DownOrderBroadcaster;
import com.obnovia.lib.xxcnt.qpyc.cache.DownSalesBroadcaster;

public class SyncService {

	/** 应用程序上下文 */

	static Context appContext;

	/** 账户ID */
	String accountKey = "";

	/**
	 * 构造方法
	 * 
	 * @param accountKey
	 */
	public SyncService(String accountKey) {
		// The key is stored as given; a null key reaches every thread and DAO call unchanged.
		this.accountKey = accountKey;
	}

	public static void init(Context context) {
		// Static and unsynchronized: a later call replaces the context for every instance and for
		// any thread that has not yet read it.
		appContext = context;
		CategoryBroadcaster.getInstance().setContext(appContext);

		DownNoticeBroadcaster.getInstance().setContext(appContext);
		DownSalesBroadcaster.getInstance().setContext(appContext);

		DownOrderBroadcaster.getInstance().setContext(appContext);

		BroadcastSender.getInstance().setContext(appContext);
	}

	/**
	 * Starts fourteen threads back to back without waiting for any of them; of the start methods,
	 * only startLogSync is not called. Each log line is written right after a start call, so it
	 * says nothing about whether that sync has finished; go by the method called, not the log
	 * text, to see which thread a line follows.
	 */
	private void syncAll() {
		startMaxIdSync();
		Log.d("SyncService", "====>sync syncAdvertiseCase case...");
		startAdvertiseSync();
		Log.d("SyncService", "====>sync syncSignCase case...");
		startAreaSync();
		Log.d("SyncService", "====>sync syncAreaCase case...");
		startClassSync();
		Log.d("SyncService", "====>sync syncClassCase case...");
		// 同步商品
		startGoodsSync();
		Log.d("SyncService", "====>sync syncGoodsCase case...");
		// 同步订单
		startOrderSync();
		Log.d("SyncService", "====>sync order case...");

		startSalesSync();
		Log.d("SyncService", "====>sync notice case...");

		startNoticeSync();
		Log.d("SyncService", "====>sync sales case...");

		startCreditsSyncTask();
		Log.d("SyncService", "====>sync Credits case...");
		startCreditsSync();
		Log.d("SyncService", "====>sync syncPresentCase case...");

		// 同步兑换
		startExchangeSync();
		Log.d("SyncService", "====>sync syncExchangeCase case...");
		startPhraseSync();
		Log.d("SyncService", "====>sync syncSellerCase case...");

		// 同步店员
		startSellerSync();
		Log.d("SyncService", "====>sync syncPhraseCase case...");
		startSignSync();
		Log.d("SyncService", "====>sync syncAddressCase case...");
		Log.d("SyncService", "====>sync syncRockCase case...");
	}

	private void startAreaSync() {
		(new AreaSyncThread(this)).start();
	}

	private void startSellerSync() {
		(new SellerSyncThread(this)).start();
	}

	private void startPhraseSync() {
		(new PhraseSyncThread(this)).start();
	}

	private void startExchangeSync() {
		(new ExchangeSyncThread(this)).start();
	}

	private void startAdvertiseSync() {
		// 启动签到明细同步线程
		(new AdvertiseSyncThread(this)).start();
	}

	private void startLogSync() {
		// Logs an empty message, then starts UpdateCheckThread; this method is reached only
		// through code 12.
		Log.d("SyncService", "");
		(new UpdateCheckThread(this)).start();
	}

	/**
	 * Despite its name this starts ChannelSyncThread; the returned 0 is constant and callers
	 * ignore it.
	 */
	private int startMaxIdSync() {
		(new ChannelSyncThread(this)).start();
		return 0;
	}

	/**
	 * Starts AddressSyncThread; the 0 carries no result.
	 */
	private int startSignSync() {
		(new AddressSyncThread(this)).start();
		return 0;
	}

	/**
	 * Starts PresentSyncThread; the credits thread itself is started by startCreditsSyncTask.
	 */
	private int startCreditsSync() {
		(new PresentSyncThread(this)).start();
		return 0;
	}

	private int startCreditsSyncTask() {
		// 启动积分同步线程
		(new CreditsSyncThread(this)).start();
		return 0;
	}

	private int startOrderSync() {
		// 启动订单同步线程
		(new OrderSyncThread(this)).start();
		return 0;
	}

	/**
	 * Starts SalesSyncThread, while startSalesSync starts NoticeSyncThread, so these two method
	 * names are the reverse of the threads they launch.
	 */
	private void startNoticeSync() {
		(new SalesSyncThread(this)).start();
	}

	public void startGoodsSync() {
		(new GoodsSyncThread(this)).start();

	}

	/**
	 * 同步指定数据
	 * 
	 * @param syncType
	 *            同步数据类型
	 */
	public void syncByType(int syncType) {

		// Codes 0 to 12 each pick one action and any other value does nothing. Example: 6 has no
		// break, so it starts GoodsSyncThread and falls into case 7, starting ClassSyncThread as
		// well, while 7 alone starts only the class sync.
		switch (syncType) {
		case 0:
			// 全量同步
			syncAll();
			break;

		case 1:
			// 同步订单
			startOrderSync();
			break;

		case 2:
			// 同步积分
			startCreditsSyncTask();
			break;

		case 3:
			// 同步短语
			startPhraseSync();
			break;

		case 4:
			// 同步兑换
			startExchangeSync();
			break;

		case 5:
			startMaxIdSync();
			break;

		case 6:
			// 同步商品，并继续执行下一项
			startGoodsSync();
		case 7:
			startClassSync();
			break;

		// Code 8 reaches NoticeSyncThread through startSalesSync, and code 11 reaches
		// SalesSyncThread through startNoticeSync.
		case 8:
			// 同步应用消息
			startSalesSync();
			break;

		case 9:
			startCreditsSync();
			break;

		case 10:
			startAreaSync();
			break;

		case 11:
			startNoticeSync();
			break;

		case 12:
			startLogSync();
			break;

		default:
			break;
		}
	}

	public void startClassSync() {
		(new ClassSyncThread(this)).start();
	}

	/**
	 * 发起应用消息同步异步线程
	 */
	public int startSalesSync() {
		(new NoticeSyncThread(this)).start();
		// The 0 is constant and reports nothing about the thread's outcome.
		return 0;
	}
}
