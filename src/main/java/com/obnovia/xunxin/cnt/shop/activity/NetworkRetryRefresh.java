/*
 * Confirm action for a dialog raised from MainTypeReceiver. It checks connectivity, then either
 * marks the fragment's load as failed or clears the goods list and sends command 6 for the store.
 * The dialog is dismissed in both cases.
 */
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

class NetworkRetryRefresh implements ActionCallback {
    private final ConfirmDialog dialog;
    final MainTypeReceiver receiver;

    NetworkRetryRefresh(MainTypeReceiver mainTypeReceiver, ConfirmDialog confirmDialog) {
        this.receiver = mainTypeReceiver;
        this.dialog = confirmDialog;
    }

    @Override
    public void onAction() {
        NetworkInfo networkInfo = ((ConnectivityManager) this.receiver.fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            this.receiver.fragment.loadingLayout.setVisibility(View.GONE);
            this.receiver.fragment.swipeRefresh.setRefreshing(false);
            // Offline path: the loading layout hides, the spinner stops, the loading text reads as
            // a load failure and a toast asks the user to check the network.
            this.receiver.fragment.loadingTv.setText("加载失败！");
            Toast.makeText(this.receiver.fragment.context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
        } else {
            // The adapter is emptied and the loading layout shown before the command goes out, so
            // old goods are not visible while the reload is pending.
            this.receiver.fragment.goodsAdapter.setGoodsList((List) null);
            this.receiver.fragment.goodsAdapter.notifyDataSetChanged();
            this.receiver.fragment.loadingLayout.setVisibility(View.VISIBLE);
            XunXinApplication.sendCommand(this.receiver.fragment.getStoreId(), 6);
        }
        this.dialog.dismiss();
    }
}
