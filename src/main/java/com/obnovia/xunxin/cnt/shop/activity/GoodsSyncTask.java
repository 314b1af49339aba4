/*
 * Reloads every goods item of the fragment's store in the background, then refreshes the list UI
 * on the main thread and starts downloads of each item's audio. A null or empty result resets the
 * count to "(0)" and stops the spinner. When MainActivity.lastShownSubTab is 1, it also shows a
 * no-goods message. Otherwise the list is sorted by name, given to the adapter, and every loading
 * view is hidden.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.http.HttpDownloader;
import com.obnovia.lib.xxcnt.qpyc.bean.GoodsBean;
import com.obnovia.lib.xxcnt.qpyc.dao.GoodsDao;
import com.obnovia.srv.cntim.qpyc.config.AppConfig;

import java.io.File;
import java.util.List;

public class GoodsSyncTask extends AsyncTask<String, Integer, List<GoodsBean>> {
    final MainTypeFragment fragment;

    public GoodsSyncTask(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    protected List<GoodsBean> doInBackground(String... strArr) {
        this.fragment.goodsList = GoodsDao.getInstance().findAllGoods(this.fragment.getStoreId());
        return this.fragment.goodsList;
    }

    protected void showGoods(List<GoodsBean> list) {
        if (list == null || list.size() <= 0) {
            this.fragment.goodsNum.setText("(0)");
            this.fragment.swipeRefresh.setRefreshing(false);
            this.fragment.loadingLayout.setVisibility(View.GONE);
            if (MainActivity.lastShownSubTab == 1) {
                this.fragment.loadingTv.setText("该店没有商品");
                this.fragment.loadingTv.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(list);
            return;
        }
        this.fragment.goodsNum.setText("(" + list.size() + ")");
        // A new HttpDownloader is created for each item with a non-empty goodsAudio. That value is
        // passed as both of the first two download arguments, and a GoodsVoiceDownloadCallback
        // receives each result.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).goodsAudio)) {
                HttpDownloader httpDownloader = new HttpDownloader();
                httpDownloader.init(this.fragment.context, AppConfig.uploadUrl, "XunXinCnt" + File.separator + "voice");
                httpDownloader.download(list.get(i).goodsAudio, list.get(i).goodsAudio, null, new GoodsVoiceDownloadCallback(this));
            }
        }
        this.fragment.sortByName(list);
        this.fragment.goodsAdapter.setGoodsList(list);
        this.fragment.goodsAdapter.notifyDataSetChanged();
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.loadingTv.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.GONE);
        super.onPostExecute(list);
    }

    @Override
    protected void onPostExecute(List<GoodsBean> list) {
        showGoods(list);
    }
}
