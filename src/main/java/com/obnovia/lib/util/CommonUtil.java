/*
 * Static helpers with no state except the last-click time behind isFastClick. The jid aliases all
 * cut at the first '@', and the id aliases all return a fresh random UUID. The file helpers place
 * files under ChannelUtil's external storage root. getDeviceId reads through HttpContext.context,
 * so HttpContext.init must run first.
 */
package com.obnovia.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.obnovia.lib.http.HttpContext;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Jid, id, keyboard and file helpers.
 */
public class CommonUtil {
	/**
	 * Milliseconds of the previous isFastClick call. It starts at 0, so the first call is never
	 * fast.
	 */
	private static long lastClickTime;

	/** The user part of a jid ("name@host/res" gives "name"); the same key under every name. */
	public static String getJidName(String jid) {
		int at = jid.indexOf('@');
		// A string without '@', even one such as "x/y", comes back unchanged.
		return at < 0 ? jid : jid.substring(0, at);
	}

	public static String toKey(String jid) {
		return getJidName(jid);
	}

	public static String normalizeJid(String jid) {
		return getJidName(jid);
	}

	public static String parseUserId(String jid) {
		return getJidName(jid);
	}

	public static String parseName(String jid) {
		return getJidName(jid);
	}

	public static String getUserId(String jid) {
		return getJidName(jid);
	}

	/** A new unique id for a message or packet. */
	public static String newMessageId() {
		return UUID.randomUUID().toString();
	}

	public static String generateId() {
		return newMessageId();
	}

	public static String generatePacketId() {
		return newMessageId();
	}

	public static String generateMessageId() {
		return newMessageId();
	}

	public static long getTime() {
		return System.currentTimeMillis();
	}

	/** Settings.Secure.ANDROID_ID of this device. */
	public static String getDeviceId() {
		return Settings.Secure.getString(HttpContext.context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the focused view's window token; without a focused view nothing is hidden.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	/** True when a click follows the previous one within 500 ms. */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Every call updates the time, even a fast one, so steady taps 400 ms apart all count as
		// fast.
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	/** True when external storage has less than 1 MB free. */
	public static boolean isStorageFull() {
		// The limit is 1024*1024 bytes of usable space, not total space.
		return Environment.getExternalStorageDirectory().getUsableSpace() < 1024 * 1024;
	}

	/** A new empty .jpg file in dir under external storage; null when it cannot be made. */
	public static File createTempImageFile(String dir) {
		File folder = new File(ChannelUtil.getStoragePath(), dir);
		// The mkdirs result is not checked; if the folder can't be made, createNewFile throws and
		// null is returned.
		folder.mkdirs();
		// Named by the current millisecond, so two calls in the same millisecond get the same File
		// back, because createNewFile's false result for an existing file is ignored.
		File file = new File(folder, System.currentTimeMillis() + ".jpg");
		try {
			file.createNewFile();
			return file;
		} catch (IOException e) {
			return null;
		}
	}

	public static File createFile(String dir) {
		return createTempImageFile(dir);
	}

	/** Opens the file with the app that handles its type. */
	public static void openFile(Context context, String path) {
		File file = new File(path);
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		// NEW_TASK lets a non-Activity context, such as the application context, start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
