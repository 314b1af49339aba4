/*
 * Clears the fragment's loading state by hiding the loading layout and its text and stopping the
 * swipe-refresh spinner. It reaches the fragment through the MainTypeReceiver it was built with.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.view.View;

import com.obnovia.lib.view.ActionCallback;

class EmptyStateRefresh implements ActionCallback {
    final MainTypeReceiver receiver;

    EmptyStateRefresh(MainTypeReceiver mainTypeReceiver) {
        this.receiver = mainTypeReceiver;
    }

    @Override
    public void onAction() {
        this.receiver.fragment.loadingLayout.setVisibility(View.GONE);
        this.receiver.fragment.loadingTv.setVisibility(View.GONE);
        this.receiver.fragment.swipeRefresh.setRefreshing(false);
    }
}
