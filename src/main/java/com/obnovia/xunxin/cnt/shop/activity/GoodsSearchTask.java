/*
 * Loads one category's goods for the fragment's store off the main thread and sorts them by name
 * there. It then shows the count and hands the list to the fragment's adapter.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class GoodsSearchTask extends AsyncTask<String, Integer, List<GoodsBean>> {
    final MainTypeFragment fragment;

    public GoodsSearchTask(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    protected List<GoodsBean> doInBackground(String... strArr) {
        // strArr[0] is the category, so execute must get at least one string. The result also
        // replaces the fragment's shared goodsList.
        this.fragment.goodsList = GoodsDao.getInstance().findGoodsByCategory(this.fragment.getStoreId(), strArr[0]);
        this.fragment.sortByName(this.fragment.goodsList);
        return this.fragment.goodsList;
    }

    protected void showSearchResults(List<GoodsBean> list) {
        super.onPostExecute(list);
        this.fragment.goodsNum.setText("(" + this.fragment.goodsList.size() + ")");
        this.fragment.goodsAdapter.setGoodsList(this.fragment.goodsList);
        this.fragment.goodsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(List<GoodsBean> list) {
        showSearchResults(list);
    }
}
