/*
 * Checks that the barcode scanner, opened for the send_goods job, decodes a QR code from one
 * camera frame built in memory and returns its text as the activity result. qrFrame paints the
 * code into the luminance plane of an NV21 buffer. scan starts CaptureActivity, sets up its camera
 * through the surface callback, feeds the frame to the preview callback and then pumps the main
 * looper until the activity finishes.
 */
package com.obnovia.xunxin.capture.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureDecodeTest {

	/** A 640x480 NV21 preview frame (the shadow camera's preview size) holding text as a QR code. */
	static byte[] qrFrame(String text) throws Exception {
		int w = 640, h = 480;
		// NV21 holds a full-size Y plane followed by a half-size interleaved VU plane: 640*480*3/2
		// = 460800 bytes, of which the first 307200 are luminance.
		byte[] frame = new byte[w * h * 3 / 2];
		// 255 makes the whole picture white; only the Y plane is drawn on below, so the chroma
		// bytes simply stay at 255.
		Arrays.fill(frame, (byte) 255);
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (m.get(x, y)) {
					// The 300x300 code is centred, (640-300)/2 = 170 columns and (480-300)/2 = 90
					// rows in; the last dark pixel is at most (90+299)*640+469 = 249429, inside
					// the Y plane.
					frame[(90 + y) * w + 170 + x] = 0;
				}
			}
		}
		return frame;
	}

	/** Starts the scanner with the given type, hands the camera one frame and waits for the result. */
	static CaptureActivity scan(String type, String text) throws Exception {
		// Silent mode skips the beep, whose player the host cannot load from a file descriptor.
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("type", type);
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		// Running the surface callback by hand sets up the camera that the next line reaches
		// through CameraManager, so the frame must come after it.
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
		shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(qrFrame(text));
		// Decoding finishes off the main thread, so the loop sleeps and drains the main looper for
		// at most 250 rounds of 20 ms, about 5 s; it returns even if the activity never finished
		// and leaves the asserts to fail.
		for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void sendGoodsScanHandsTheGoodsCodeBack() throws Exception {
		String code = "http://qr.shop.example/scan.php?type=goods&id=7";
		CaptureActivity activity = scan("send_goods", code);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("result"));
	}
}
