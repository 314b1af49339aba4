/*
 * Drives the whole app from its launch against the test shop server and writes a PNG of every
 * activity it reaches. start logs in through AppDriver, and save walks AppDriver.started from a
 * given index, so each screen is saved once: first the screens up to login, then the ones login
 * opened. shot draws the window's decor view into a bitmap and compresses it to a file.
 */
package com.obnovia.xunxin;

import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does against the stand-in shop server, logs in through the login
 * screen as buyer1 and saves a PNG of each screen reached under target/screens. Runs only with
 * -Dapp.start=true (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Skips the test rather than failing it unless the JVM runs with the system property
		// app.start set to true.
		assumeTrue(Boolean.getBoolean("app.start"));
		AppDriver.startServer();
		System.out.println("AppStart: shop server " + AppDriver.server.url);
		AppDriver.startApp();
		// n is the count already saved, so the second save starts after them; with three screens
		// before login, the first new one has index 3 and is named 04- plus its class name.
		int n = save(0);
		AppDriver.login("buyer1", "123456");
		save(n);
	}

	/** Saves the screens built from index `from` on; returns the count built. */
	private static int save(int from) throws Exception {
		for (int i = from; i < AppDriver.started.size(); i++) {
			Activity a = AppDriver.started.get(i);
			shot(a, String.format("%02d-%s", i + 1, a.getClass().getSimpleName()));
		}
		return AppDriver.started.size();
	}

	/** Saves a PNG of the activity's window as target/screens/NAME.png (the test class needs GraphicsMode NATIVE). */
	public static void shot(Activity a, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		View v = a.getWindow().getDecorView();
		// A view not yet laid out has width or height 0, which createBitmap rejects; clamping to 1
		// still yields a 1x1 image.
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("AppStart: " + f);
	}
}
