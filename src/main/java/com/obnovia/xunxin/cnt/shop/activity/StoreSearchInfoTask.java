/*
 * Reads the store's sales summary in the background as a string. On the main thread it shows the
 * two slash-separated parts as the item count and the total price.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao2;

public class StoreSearchInfoTask extends AsyncTask<String, Void, String> {

    final StoreSearchActivity activity;

    public StoreSearchInfoTask(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return String.valueOf(GoodsDao2.getInstance().getSalesSummary(activity.getStoreId()));
    }

    @Override
    protected void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Expects "count/total". For example, "3/45.5" shows 3 items and a total of 45.5.
            String[] sales = result.split("/");
            activity.shopNumText.setText(sales[0]);
            activity.allPriceText.setText(sales[1]);
        } else {
            // An empty result shows zero items and a total of 0.0.
            activity.shopNumText.setText("0");
            activity.allPriceText.setText("0.0");
        }

        super.onPostExecute(result);
    }
}
