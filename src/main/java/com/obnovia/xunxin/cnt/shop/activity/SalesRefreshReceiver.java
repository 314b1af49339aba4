/*
 * Broadcast receiver for the sales fragment that handles three actions: it reloads sales data
 * while sub-tab 1 is showing, reruns SalesLoadTask for a goods refresh, and shows a network-error
 * message on failure.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SalesRefreshReceiver extends BroadcastReceiver {
    final MainSalesFragment fragment;

    SalesRefreshReceiver(MainSalesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshSales")) {
            // The sales refresh runs only while lastShownSubTab is 1; otherwise the broadcast has
            // no effect.
            if(MainActivity.getInstance().lastShownSubTab == 1) {
                this.fragment.reloadSalesData();
            }
        } else if(action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoods")) {
            (new SalesLoadTask(this.fragment)).execute(new String[]{""});
        } else if(action.equals("com.obnovia.xunxin.cnt.qpyc.intent.action.refreshGoodsfailtwo")) {
            // The loading view is hidden so that, of the two views, only the error text stays
            // visible.
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.noDataTv.setText("网络异常,请检查网络");
            this.fragment.noDataTv.setVisibility(View.VISIBLE);
        }

    }
}
