package com.obnovia.xunxin.cnt.shop.activity;

class MessageRefreshRunnable implements Runnable {

    final MessageObserver observer;

    MessageRefreshRunnable(MessageObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.chatFragment.loadNotices();
    }
}
