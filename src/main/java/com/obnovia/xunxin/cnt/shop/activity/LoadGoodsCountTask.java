/*
 * Reads the cart summary for the activity's store from GoodsDao2 in the background as a string. On
 * the UI thread it shows the item count and total price in the cart bar, and hides the bar when
 * the summary is empty.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;

public class LoadGoodsCountTask extends AsyncTask {
    public LoadGoodsCountTask(GoodsCollectActivity goodscollectactivity) {
        activity = goodscollectactivity;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadCount(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected String loadCount(String params[]) {
        return String.valueOf(GoodsDao2.getInstance().getCartSummary(activity.getStoreId()));
    }

    @Override
    protected void onPostExecute(Object obj) {
        showCount((String) obj);
    }

    // The summary has the form "count/price"
    protected void showCount(String s) {
        if (!TextUtils.isEmpty(s)) {
            String parts[] = s.split("/");
            activity.cartLayout.setVisibility(View.VISIBLE);
            // Counts above 99 show as "..."; e.g. "120/35.5" shows "..." and 35.5, while "7/12.0"
            // shows 7 and 12.0.
            if (TextUtils.isEmpty(parts[0]) || Integer.valueOf(parts[0]).intValue() <= 99) {
                activity.cartCountView.setText(parts[0]);
            } else {
                activity.cartCountView.setText((new StringBuilder("...")).toString());
            }
            activity.totalPriceView.setText(parts[1]);
        } else {
            // With no summary both labels are reset to zero values before the bar is hidden, so
            // stale totals never remain in it.
            activity.cartCountView.setText((new StringBuilder("0")).toString());
            activity.totalPriceView.setText((new StringBuilder("0.0")).toString());
            activity.cartLayout.setVisibility(View.GONE);
        }
        super.onPostExecute(s);
    }

    final GoodsCollectActivity activity;
}
