/*
 * Handles taps on the notice list. A notice of type 1 stops any playing audio and opens a detail
 * screen. Any other notice toggles playback of a local voice file. The shared
 * NoticeAdapter.selectedMap records which row is playing, and the adapter is refreshed after
 * changes so the rows show it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.qpyc.bean.Notice;
import com.obnovia.xunxin.cnt.qpyc.adapter.NoticeAdapter;

import java.io.Serializable;

class StoreNoticeItemClickListener implements AdapterView.OnItemClickListener {

    final StoreNoticeActivity activity;

    StoreNoticeItemClickListener(StoreNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 类型为 1 时打开通知详情，否则播放语音
        if (((Notice) activity.noticeList.get(position - 1)).type == 1) {
            activity.currentPosition = 0;
            if (activity.mediaPlayer.isPlaying()) {
                activity.stopPlayback();
                // Clears every playing flag and refreshes the adapter once per entry before
                // leaving for the detail screen.
                for (int j = 0; j < NoticeAdapter.selectedMap.size(); j++) {
                    NoticeAdapter.selectedMap.put(j, false);
                    activity.noticeAdapter.notifyDataSetChanged();
                }
            }

            Intent intent = activity.getStoreIntent();
            intent.setClass(activity, NoticeLooknoticeActivity.class);
            // The tapped notice goes to the detail screen as a serializable extra under
            // "noticebean".
            intent.putExtra("noticebean", (Serializable) activity.noticeList.get(position - 1));
            activity.startActivity(intent);
        } else {
            activity.currentPosition = 1;
            if (activity.mediaPlayer.isPlaying()) {
                // While audio plays, tapping a row not marked as playing switches to that notice,
                // and tapping the marked row stops playback.
                if (!(Boolean) NoticeAdapter.selectedMap.get(position - 1)) {
                    if (activity.selectedPosition == 1) {
                        activity.selectedPosition = 0;
                        activity.emptyView.setSelected(false);
                        activity.togglePlayback(activity.selectedPosition);
                    }

                    activity.stopPlayback();
                    // The local file is the last path segment of voiceUrl plus ".temp" in
                    // voiceFileDir. For example, a URL ending in "/a1.amr" plays voiceFileDir +
                    // "a1.amr.temp".
                    String[] s = ((Notice) activity.noticeList.get(position - 1)).voiceUrl.split("/");
                    activity.playVoice(activity.voiceFileDir + s[s.length - 1] + ".temp");
                    // All flags are cleared and only the tapped row is marked, so exactly one row
                    // shows as playing.
                    for (int j = 0; j < NoticeAdapter.selectedMap.size(); j++) {
                        NoticeAdapter.selectedMap.put(j, false);
                    }
                    NoticeAdapter.selectedMap.put(position - 1, true);
                    activity.noticeAdapter.notifyDataSetChanged();
                    return;
                } else {
                    // playingId records the index of the row whose playback was stopped.
                    activity.playingId = position - 1;
                    activity.stopPlayback();
                    NoticeAdapter.selectedMap.put(position - 1, false);
                    activity.noticeAdapter.notifyDataSetChanged();
                }
            } else {
                // Nothing was playing, so the row is marked before its voice file starts.
                NoticeAdapter.selectedMap.put(position - 1, true);
                activity.noticeAdapter.notifyDataSetChanged();
                String[] s = ((Notice) activity.noticeList.get(position - 1)).voiceUrl.split("/");
                activity.playVoice(activity.voiceFileDir + s[s.length - 1] + ".temp");
            }
        }
    }

}
