/*
 * Serves as the process-wide Android Application. onCreate records the instance, hands the context
 * to the database, settings, address cache, sync, storage and HTTP helpers, and prepares the log
 * and voice directories. initSdk and startSync each run their body at most once per instance,
 * guarded by a flag. The class binds the IM service on demand through ImServiceConnection, which
 * fills the shared static imService. It also keeps a list of live activities for exitApp and
 * builds the image-loading option sets used by the lists.
 */
package com.obnovia.xunxin.cnt.qpyc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.ChannelUtil;
import com.obnovia.lib.util.Logger;
import com.obnovia.lib.http.HttpManager;
import com.obnovia.lib.http.HttpContext;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.service.SyncService;
import com.obnovia.srv.cntim.wim.IWIMService;
import com.obnovia.srv.cntim.qpyc.config.AppConfig;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.obnovia.xunxin.cnt.qpyc.util.AddressCache;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Application，仅在需要的地方使用，次类保存了一些单例对象，比如：Service
 */
public class XunXinApplication extends Application {
	private static XunXinApplication instance = null;// 唯一的实例
	public static float density = 0;
	public static int unreadCount = 0;

	/**
	 * Set and cleared by ImServiceConnection; stays null until a bind started by getImService or
	 * startSync completes.
	 */
	protected static IWIMService imService = null;// 会话服务

	public static int counter = 0;
	private boolean syncStarted = false;// 数据同步标记
	private boolean initialized = false;// 初始化标记
	/** 全局Activity列表 */
	public List activities = new LinkedList();
	/** Data cached for the current store; cleared on exit and logout. */
	public java.util.Map cachedData = new java.util.HashMap();
	/**
	 * One connection object is reused by every bindImService call, so all service callbacks land
	 * in one place.
	 */
	private ServiceConnection serviceConnection = new ImServiceConnection(this);

	/**
	 * 获取唯一实例
	 * 
	 * @return
	 */
	public static XunXinApplication getInstance() {
		if (instance == null) {
			instance = new XunXinApplication();
		}

		return instance;
	}

	/**
	 * 发送同步命令 根据命令类型进行相应的同步任务
	 * 
	 * @param command
	 */
	public static void sendCommand(String sourceTag, int command) {
		// Builds a fresh SyncService tagged with sourceTag for every command; syncByType picks the
		// task from command.
		SyncService syncService = new SyncService(sourceTag);
		syncService.syncByType(command);
	}

	/** 商品显示图片 */
	public static DisplayImageOptions goodsImageOptions() {
		// Uses the same drawable while loading, for a missing URI and on failure. Images are
		// cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per pixel
		// instead of the 4 used by ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.commom_goods)
				.showImageForEmptyUri(R.drawable.commom_goods)
				.showImageOnFail(R.drawable.commom_goods).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/** 广告展示在图片 */
	public static DisplayImageOptions adImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ad_default)
				.showImageForEmptyUri(R.drawable.ad_default)
				.showImageOnFail(R.drawable.ad_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/** 会员列表头像显示选项 */
	public static DisplayImageOptions memberImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detail_member_icon)
				.showImageForEmptyUri(R.drawable.detail_member_icon)
				.showImageOnFail(R.drawable.detail_member_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(95))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/** 聊天列表头像显示选项 */
	public static DisplayImageOptions chatImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.chat_member)
				.showImageForEmptyUri(R.drawable.chat_member)
				.showImageOnFail(R.drawable.chat_member).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/** 卖家列表头像显示选项 */
	public static DisplayImageOptions sellerImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.seller_member_icon)
				.showImageForEmptyUri(R.drawable.seller_member_icon)
				.showImageOnFail(R.drawable.seller_member_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/** 圆角显示待补位 */
	public static DisplayImageOptions roundedEmptyPhotoOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/** 直角显示待补位 */
	public static DisplayImageOptions emptyPhotoOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/** 默认选项 */
	public static DisplayImageOptions defaultImageOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	// ----------------------------------------全局Activity管理-------------------------------------------------------------------
	/**
	 * add Activity 添加Activity到容器中
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Returns imService as it stands now. Binding is asynchronous, so a call made while it is null
	 * starts a bind and still returns null; later calls return the interface once
	 * onServiceConnected has run.
	 */
	public IWIMService getImService() {
		if (imService == null) {
			bindImService();
		}

		return imService;
	}

	/**
	 * remove Activity
	 */
	public void removeActivity(Activity activity) {
		// Activities that were never added are ignored.
		if (activities.contains(activity)) {
			activities.remove(activity);
		}
	}

	/**
	 * 应用程序退出 遍历所有Activity并finish
	 */
	public void exitApp() {
		try {
			// Finishes each tracked activity. The finally block then ends the process with status
			// 0, even if finishing throws.
			for (Activity activity : (List<Activity>) activities) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	private void bindImService() {

		// Action intent within this app. BIND_AUTO_CREATE starts the service if it is not already
		// running.
		Intent intent = new Intent("com.obnovia.xunxin.cnt.qpyc.intent.action.im").setPackage(getPackageName());
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	private void initImageLoader() {
		// Image loading runs on 4 threads at priority NORM_PRIORITY - 2, which is 3, below the
		// default 5. Disk-cache files are named by the MD5 of the URI. The most recently queued
		// request is served first (LIFO), so newly shown rows load before older ones.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(4).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public void initSdk() {
		// The flag makes repeat calls no-ops. It is set only after every step finishes, so an
		// exception leaves it false and a later call runs the whole block again.
		if (!initialized) {
			com.d.a.b_2.b(true);
			com.d.a.b_2.a(false);
			com.d.a.b_2.c(this);

			initImageLoader();

			// 初始化HTTP库
			HttpManager.getInstance().init(this, AppConfig.uploadUrl, "yicheng");
			SDKInitializer.initialize(this);

      initialized = true;
		}
	}

	public void startSync() {
		// Binds the IM service and starts the data sync service only once per instance; setPackage
		// limits the intent to this app.
		if (!syncStarted) {
			bindImService();
			// 启动数据同步服务
			Intent serviceIntent = new Intent(
					"com.obnovia.xunxin.cnt.qpyc.intent.action.synchdata").setPackage(getPackageName());
					startService(serviceIntent);
      syncStarted = true;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Sets the singleton before any helper init, so later getInstance calls return this
		// running application object.
		instance = this;

		// 初始化数据库

		DbHelperManager.init(this);
		AppSettings.setContext(this);
		AddressCache.setContext(this);
		SyncService.init(this);

		StoreStorage.setContext(this);

		HttpContext.init(this);
		// 日志存储路径
		String rootDir = ChannelUtil.getRootDir() + File.separator
				+ "yicheng";
		Logger.setLogDir(rootDir + File.separator + "log");

		File file = new File(rootDir + File.separator + "voice");
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application#onTerminate()
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
