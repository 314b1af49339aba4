package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ActionCallback;
import com.obnovia.lib.view.ConfirmDialog;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import java.util.List;

/**
 * Positive-button action of the goods-sync retry dialog. It checks connectivity, then either
 * clears the list and asks the application to resync this store, or reports the failure.
 */
class NetworkRetryCallback implements ActionCallback {
	final MainTypeFragment fragment;

	NetworkRetryCallback(MainTypeFragment main, ConfirmDialog d) {
		fragment = main;
		this.dialog = d;
	}

	private final ConfirmDialog dialog;

	@Override
	public void onAction() {
		ConnectivityManager mg = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mg.getActiveNetworkInfo();
		// With a network, the adapter is emptied and redrawn before the loading layout shows. The
		// resync goes through XunXinApplication.sendCommand with command 6 for this store.
		if (info != null && info.isAvailable()) {
			fragment.goodsAdapter.setGoodsList((List) null);
			fragment.goodsAdapter.notifyDataSetChanged();
			fragment.loadingLayout.setVisibility(View.VISIBLE);
			XunXinApplication.sendCommand(fragment.getStoreId(), 6);
		} else {
			// Without a network, the loading layout and spinner stop and the loading text reads a
			// failure message, so the screen does not stay in a loading state.
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.swipeRefresh.setRefreshing(false);
			fragment.loadingTv.setText("加载失败！");
			Toast.makeText(fragment.context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed on both branches.
		dialog.dismiss();
	}
}
