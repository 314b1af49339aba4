/*
 * Receives the result of a notice voice download started by NoticeDao.upsertNotices. The untyped
 * onSuccess casts the result to File and forwards it to the File overload, and both success and
 * failure are passed on to RequestCallback.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.util.Log;

import com.obnovia.lib.http.callback.RequestCallback;

import java.io.File;

class VoiceDownloadCallback extends RequestCallback {

    /**
     * The dao that started the download.
     */
    final NoticeDao noticeDao;

    /**
     * 构造函数
     */
    VoiceDownloadCallback(NoticeDao noticeDao) {
        this.noticeDao = noticeDao;
    }

    /**
     * 下载成功时调用
     * @param file
     */
    public void onSuccess(File file) {
        Log.e("","");
        super.onSuccess(file);
    }

    /**
     * 将结果转为文件处理
     * @param o
     */
    @Override
    public void onSuccess(Object o) {
        // A result that is not a File throws ClassCastException here.
        onSuccess((File)o);
    }

    /**
     * 下载失败时调用
     * @param exception
     * @param errorMsg
     */
    @Override
    public void onFailure(Throwable exception, String errorMsg) {
        super.onFailure(exception,errorMsg);
    }

}
