/*
 * Loads the collected goods of the activity's store from GoodsDao on a background thread and keeps
 * them in the activity's goodsList. On the UI thread it then hands them to the adapter and
 * refreshes it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class LoadCollectedGoodsTask extends AsyncTask {
    public LoadCollectedGoodsTask(GoodsCollectActivity goodscollectactivity) {
        activity = goodscollectactivity;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // The task is a raw AsyncTask, so the Object array is copied into a String[] before the
        // typed loader is called.
        return loadGoods(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected List loadGoods(String params[]) {
        activity.goodsList = GoodsDao.getInstance().getCollectedGoods(activity.getStoreId());
        return activity.goodsList;
    }

    @Override
    protected void onPostExecute(Object obj) {
        showGoods((List) obj);
    }

    protected void showGoods(List list) {
        // After the toast the result still goes to the adapter, so a null or empty list is handed
        // over and refreshed like any other.
        if (list == null || list.size() <= 0) {
            Toast.makeText(activity.context, "\u6ca1\u6709\u6536\u85cf\u4efb\u4f55\u5546\u54c1~~", Toast.LENGTH_SHORT).show();
        }
        activity.adapter.setGoodsList(list);
        activity.adapter.notifyDataSetChanged();
        super.onPostExecute(list);
    }

    final GoodsCollectActivity activity;
}
