/*
 * Loads the store's notices off the main thread. Back on the main thread it resets paging to page
 * 1 and passes the list to updateNoticeList with mode 1. It then sets totalCount to 0 and stops
 * the pull-to-refresh spinner.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.os.AsyncTask;

import java.util.List;

public class StoreNoticeLoadTask extends AsyncTask<Integer, Integer, List<com.obnovia.lib.xxcnt.qpyc.bean.Notice>> {

    final StoreNoticeActivity activity;

    public StoreNoticeLoadTask(StoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<com.obnovia.lib.xxcnt.qpyc.bean.Notice> doInBackground(Integer... params) {
        // The list is also stored in activity.noticeList, which taps on items and the paging
        // runnable read later.
        activity.noticeList = activity.noticeStore.listNotices(activity.getStoreId());
        return activity.noticeList;
    }

    @Override
    protected void onPostExecute(List<com.obnovia.lib.xxcnt.qpyc.bean.Notice> newsList) {
        super.onPostExecute(newsList);

        StoreNoticeActivity.pageNo = 1;
        activity.updateNoticeList(StoreNoticeActivity.pageNo, newsList, 1);
        activity.totalCount = 0;
        activity.refreshLayout.setRefreshing(false);
    }
}
