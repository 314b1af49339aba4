/*
 * Fetches the store's classes in the background and rebuilds the category tree on the main thread.
 * The fragment builds its class nodes, and the tree view is cleared, reloaded with classViews and
 * re-added as the only child of scrollLayout. A posted runnable then scrolls to the top.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.qpyc.dao.ClassDao;

import java.util.List;

public class ShopPanelLoadTask extends AsyncTask<String, Integer, List> {
    final MainTypeFragment fragment;

    public ShopPanelLoadTask(MainTypeFragment mainTypeFragment) {
        this.fragment = mainTypeFragment;
    }

    @Override
    protected List doInBackground(String... strArr) {
        return ClassDao.getInstance().getClasses(this.fragment.getStoreId());
    }

    protected void showShopPanel(List list) {
        this.fragment.buildClassNodes(list);
        this.fragment.treeView.removeAllViews();
        this.fragment.scrollLayout.removeAllViews();
        this.fragment.treeView.loadNodes(this.fragment.classViews, 0);
        this.fragment.treeView.setMinimumHeight(150);
        this.fragment.scrollLayout.addView(this.fragment.treeView);
        // Posting queues the scroll behind the view changes made just above.
        this.fragment.scrollLayout.post(new ScrollToTopRunnable(this));
        super.onPostExecute(list);
    }

    @Override
    protected void onPostExecute(List list) {
        showShopPanel(list);
    }
}
