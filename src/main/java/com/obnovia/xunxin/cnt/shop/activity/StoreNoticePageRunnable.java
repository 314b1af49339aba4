/*
 * Increments the shared static page number and asks the activity to show that page from the
 * current noticeList, using mode 2 rather than the refresh mode 1.
 */
package com.obnovia.xunxin.cnt.shop.activity;

class StoreNoticePageRunnable implements Runnable {
    final StoreNoticeActivity activity;

    StoreNoticePageRunnable(StoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StoreNoticeActivity.pageNo++;
        activity.updateNoticeList(StoreNoticeActivity.pageNo, activity.noticeList, 2);
    }
}
