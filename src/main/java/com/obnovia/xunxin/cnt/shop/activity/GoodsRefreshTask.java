/*
 * Reloads every goods item of the fragment's store off the main thread, then updates the list UI.
 * doInBackground queries GoodsDao and also stores the result in the fragment's goodsList field.
 * onPostExecute delegates to showRefreshedGoods, which sets the count label, sorts by name, feeds
 * the adapter and hides the loading views.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class GoodsRefreshTask extends AsyncTask<String, Integer, List<GoodsBean>> {
    final MainTypeFragment fragment;

    public GoodsRefreshTask(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    protected List<GoodsBean> doInBackground(String... strArr) {
        // The shared goodsList field is replaced here on the worker thread, before the UI update
        // runs.
        this.fragment.goodsList = GoodsDao.getInstance().findAllGoods(this.fragment.getStoreId());
        return this.fragment.goodsList;
    }

    protected void showRefreshedGoods(List<GoodsBean> list) {
        this.fragment.loadingTv.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            this.fragment.goodsNum.setText("(" + list.size() + ")");
            this.fragment.sortByName(list);
            this.fragment.goodsAdapter.setGoodsList(list);
            this.fragment.goodsAdapter.notifyDataSetChanged();
            this.fragment.loadingLayout.setVisibility(View.GONE);
            NetworkInfo networkInfo = ((ConnectivityManager) this.fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // The spinner turns on only when a network is available, MainActivity.lastShownSubTab
            // is 0 and MainActivity.active is false; otherwise it is left as it was.
            if (networkInfo != null && networkInfo.isAvailable() && MainActivity.lastShownSubTab == 0 && !MainActivity.active) {
                this.fragment.swipeRefresh.setRefreshing(true);
            }
        } else {
            this.fragment.loadingLayout.setVisibility(View.GONE);
            // Both an empty list and null show "(0)".
            this.fragment.goodsNum.setText("(" + (list == null ? 0 : list.size()) + ")");
        }
        super.onPostExecute(list);
    }

    @Override
    protected void onPostExecute(List<GoodsBean> list) {
        showRefreshedGoods(list);
    }
}
