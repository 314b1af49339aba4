/*
 * Holds one MediaRecorder at a time: start first stops any running one, and stop releases it and
 * clears the field, so a second stop does nothing.
 */
package com.obnovia.lib.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records AMR voice from the microphone into the context's cache directory under the given name.
 */
public class VoiceRecorder {
	private MediaRecorder recorder;

	public void start(String fileName, Context context) {
		stop();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// MediaRecorder needs the output format set before the encoder, and both before
			// prepare.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(new File(context.getCacheDir(), fileName).getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Logger.error(e);
			// Releases a recorder that failed partway through setup, so the microphone isn't left
			// held.
			stop();
		}
	}

	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 录音时间过短时stop会抛出异常
			}
			recorder.release();
			recorder = null;
		}
	}

	/** The loudness since the last call on a 0 to 12 scale (0 when not recording). */
	public double getAmplitude() {
		// getMaxAmplitude tops out at 32767, and 32767 / 2700 is about 12.1. Each call resets the
		// peak it reports.
		return recorder == null ? 0 : recorder.getMaxAmplitude() / 2700.0;
	}
}
