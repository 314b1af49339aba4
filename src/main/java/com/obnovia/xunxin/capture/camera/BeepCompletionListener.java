/*
 * Completion listener for the scan beep's MediaPlayer; seeking back to 0 makes a later start
 * replay the sound from the beginning.
 */
package com.obnovia.xunxin.capture.camera;

import android.media.MediaPlayer;

/**
 * Rewinds the beep once it has played, so the next scan plays it from the start.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	BeepCompletionListener(CaptureActivity activity) {
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
