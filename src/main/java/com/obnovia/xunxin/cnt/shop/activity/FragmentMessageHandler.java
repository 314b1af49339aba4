/*
 * Handles messages for MainTypeFragment. On what 1 it reads an HttpResult stored under "result" in
 * the message bundle. On success the fragment reloads by category; on failure the spinner stops,
 * the loading views hide and a sync-failure toast appears.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

import java.lang.ref.WeakReference;

class FragmentMessageHandler extends Handler {
    /**
     * The weak reference lets the fragment be collected while messages are still queued, and
     * handleMessage then ignores them.
     */
    WeakReference fragmentRef;

    FragmentMessageHandler(MainTypeFragment mainTypeFragment) {
        this.fragmentRef = new WeakReference<>(mainTypeFragment);
    }

    @Override
    public void handleMessage(Message message) {
        MainTypeFragment fragment = (MainTypeFragment) this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (message.what) {
            case 1:
                // The result is cast and used with no null check, so every what-1 message must
                // carry it under "result".
                if (((HttpResult) message.getData().getSerializable("result")).isSuccess()) {
                    fragment.reloadByCategory();
                    return;
                }
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.loadingTv.setVisibility(View.GONE);
                Toast.makeText(fragment.context, "商品扩展表同步失败", Toast.LENGTH_SHORT).show();
            default:
                return;
        }
    }
}
