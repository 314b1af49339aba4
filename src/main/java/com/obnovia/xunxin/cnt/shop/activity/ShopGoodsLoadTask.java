/*
 * Loads the store's goods that have no category in the background, sorts them by name and stores
 * them in the fragment's goodsList. On the main thread it then shows the count and refreshes the
 * adapter.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;

import java.util.List;

public class ShopGoodsLoadTask extends AsyncTask<String, Integer, List<GoodsBean>> {
    final MainTypeFragment fragment;

    public ShopGoodsLoadTask(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    protected List<GoodsBean> doInBackground(String... strArr) {
        this.fragment.goodsList = GoodsDao.getInstance().findUncategorizedGoods(this.fragment.getStoreId());
        this.fragment.sortByName(this.fragment.goodsList);
        return this.fragment.goodsList;
    }

    protected void showShopGoods(List<GoodsBean> list) {
        super.onPostExecute(list);
        // size() is called with no null check, so the DAO must return a list, even if it is empty.
        this.fragment.goodsNum.setText("(" + list.size() + ")");
        this.fragment.goodsAdapter.setGoodsList(this.fragment.goodsList);
        this.fragment.goodsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(List<GoodsBean> list) {
        showShopGoods(list);
    }
}
