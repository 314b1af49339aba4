/*
 * Polls the recorder's amplitude to update the volume icon, reposting activity.updateRunnable
 * every 300 ms until StopRecordRunnable removes it.
 */
package com.obnovia.xunxin.cnt.shop.activity;

class UpdateAmplitudeRunnable implements Runnable {
			final ChatDetailActivity activity;
			UpdateAmplitudeRunnable(ChatDetailActivity activity){
				this.activity=activity;
			}
			public void run() {
				double amp = activity.voiceRecorder.getAmplitude();
				activity.setAmplitudeIcon(amp);
				activity.handler.postDelayed(activity.updateRunnable, 300);
			}
}
