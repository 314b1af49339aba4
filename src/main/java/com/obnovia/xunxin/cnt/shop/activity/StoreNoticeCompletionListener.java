/*
 * Runs when notice audio finishes. It clears every playing flag in the adapter's shared selection
 * map and refreshes the list.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.media.MediaPlayer;
import android.util.Log;

import com.obnovia.xunxin.cnt.qpyc.adapter.NoticeAdapter;

class StoreNoticeCompletionListener implements MediaPlayer.OnCompletionListener {

    final StoreNoticeActivity activity;

    StoreNoticeCompletionListener(StoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.v("", "");
        // Sets keys 0 through size minus one to false, which are the list indexes the tap handler
        // uses as keys.
        for (int j = 0; j < NoticeAdapter.selectedMap.size(); j++) {
            NoticeAdapter.selectedMap.put(j, false);
        }
        activity.noticeAdapter.notifyDataSetChanged();
    }
}
