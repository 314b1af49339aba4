/*
 * Scrolls the task's fragment scrollLayout to its top; 33 is the value of View.FOCUS_UP.
 */
package com.obnovia.xunxin.cnt.shop.activity;

class ScrollToTopRunnable implements Runnable {
    final ShopPanelLoadTask task;

    ScrollToTopRunnable(ShopPanelLoadTask shopPanelLoadTask) {
        this.task = shopPanelLoadTask;
    }

    @Override
    public void run() {
        this.task.fragment.scrollLayout.fullScroll(33);
    }
}
