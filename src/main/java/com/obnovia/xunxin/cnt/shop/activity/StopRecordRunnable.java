/*
 * Ends a voice recording. It stops the amplitude polling loop and the recorder, resets the volume
 * icon, then sends the cached file as message type 2 with the recorded seconds.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import com.obnovia.xunxin.cnt.qpyc.R;

class StopRecordRunnable implements Runnable {
			final ChatDetailActivity activity;
			StopRecordRunnable(ChatDetailActivity activity){
				this.activity=activity;
			}
			public void run() {
				activity.handler.removeCallbacks(activity.updateRunnable);
				activity.voiceRecorder.stop();
				activity.volumeImage.setImageResource(R.drawable.chat_amp1);
				activity.sendMessage(activity.getCacheDir() + "/" + activity.recordFileName, 2, activity.voiceSeconds);
			}
		}
