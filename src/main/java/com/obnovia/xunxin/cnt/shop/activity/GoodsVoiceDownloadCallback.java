/*
 * onSuccess casts the result and passes it to onFileReceived, which, like onFailure, defers
 * entirely to FileDownloadCallback.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.lib.http.callback.FileDownloadCallback;

import java.io.File;

/**
 * Only forwards to the base callback. Received files and failures get no extra handling here.
 */
class GoodsVoiceDownloadCallback extends FileDownloadCallback {
    final GoodsSyncTask owner;

    GoodsVoiceDownloadCallback(GoodsSyncTask goodsSyncTask) {
        this.owner = goodsSyncTask;
    }

    public void onFileReceived(File file) {
        super.onFileReceived(file);
    }

    @Override
    public void onSuccess(Object obj) {
        // Assumes the success result is a File, otherwise the cast throws.
        onFileReceived((File) obj);
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
    }
}
