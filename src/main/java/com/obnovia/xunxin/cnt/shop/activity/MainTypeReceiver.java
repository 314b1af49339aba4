/*
 * Reacts to broadcasts for the category fragment. Class refresh rebuilds the tree, a goods refresh
 * reloads goods and the tree, and a sync failure raises a retry dialog. An immediate-goods request
 * starts a versioned sync, and a local refresh reloads goods for the current categoryId. The
 * fragment's firstLoad, categoryId, loading views and syncHandler are shared with the tab
 * listeners and tasks.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;
import com.obnovia.lib.xxcnt.qpyc.sync.GoodsHttpInterface;

/**
 * 分类广播接收器
 */
class MainTypeReceiver extends BroadcastReceiver {
	final MainTypeFragment fragment;
	
	MainTypeReceiver(MainTypeFragment main) {
		this.fragment = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshClass")) {
			fragment.refreshClassTree();
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoods")) {
			// Goods are reloaded before the class tree is rebuilt.
			fragment.reload();
			fragment.refreshClassTree();
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfail")) {
			// Only the first failure opens the dialog, because firstLoad is cleared right away.
			// Later failures take the quieter branch below.
			if (fragment.firstLoad) {
				fragment.firstLoad = false;
				final ConfirmDialog d = new ConfirmDialog(fragment.context, fragment.tag, 2);
				d.setMessage("同步商品失败，是否重新同步？");
				d.setTitle("");
				// The buttons get callbacks built from this receiver. The positive one also
				// receives the dialog.
				d.setPositiveButton(new NetworkRetryRefresh(this,d), "确定");
				d.setNegativeButton(new EmptyStateRefresh(this), "取消");
				d.show();
			} else {
				ConnectivityManager mg = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = mg.getActiveNetworkInfo();
				// If the network is up, a later failure leaves the loading views as they are. Only
				// a missing or unavailable connection hides them and shows the toast.
				if (info == null || !info.isAvailable()) {
					fragment.loadingLayout.setVisibility(View.GONE);
					fragment.swipeRefresh.setRefreshing(false);
					Toast.makeText(fragment.context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshNowGoods")) {
			fragment.swipeRefresh.setRefreshing(true);
			// The stored "goodsexp" version for this store is sent with the sync request, so the
			// server side can compare against it. The reply goes to syncHandler with code 1.
			String versionValue = VersionDao.getInstance().getVersionValue(fragment.getStoreId(), "goodsexp");//同步当前即时商品
			new GoodsHttpInterface(fragment.context, fragment.syncHandler, 1, fragment.getStoreId()).requestExpSync(versionValue);
		} else if (action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshLocalGoods")) {
			// categoryId picks the reload. A value of 0 is set by the all-goods tab, -3 by
			// TypeAllClickListener, and any other value is a class id set by the category
			// listeners.
			if (fragment.categoryId == 0) {
				new GoodsRefreshTask(fragment).execute("");
			} else if (fragment.categoryId == -3) {
				new ShopGoodsLoadTask(fragment).execute();
			} else {
				new GoodsSearchTask(fragment).execute(fragment.categoryId + "");
			}
			fragment.swipeRefresh.setRefreshing(false);
			fragment.loadingTv.setVisibility(View.GONE);
		}
	}
}
