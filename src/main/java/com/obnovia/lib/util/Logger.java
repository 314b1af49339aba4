/*
 * All levels pass through write, which is synchronized so that file lines from several threads
 * don't interleave. Calls without a tag use TAG, and a Throwable is logged at error level as its
 * full stack trace.
 */
package com.obnovia.lib.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log helper: writes to logcat and, once setLogDir has been called, appends the line to log.txt
 * in that directory.
 */
public class Logger {
	private static final String TAG = "XunXin";
	/**
	 * Null leaves file logging off. Once set, each later line opens log.txt, appends to it and
	 * closes it.
	 */
	private static String logDir;

	public static void setLogDir(String dir) {
		logDir = dir;
	}

	public static void debug(String tag, String msg) {
		write(Log.DEBUG, tag, msg);
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void info(String tag, String msg) {
		write(Log.INFO, tag, msg);
	}

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void log(String tag, String msg) {
		info(tag, msg);
	}

	public static void log(String msg) {
		info(TAG, msg);
	}

	public static void error(String tag, String msg) {
		write(Log.ERROR, tag, msg);
	}

	public static void e(String msg) {
		error(TAG, msg);
	}

	public static void error(Throwable t) {
		error(TAG, Log.getStackTraceString(t));
	}

	public static void logException(Throwable t) {
		error(t);
	}

	private static synchronized void write(int priority, String tag, String msg) {
		// String.valueOf turns a null msg into "null", since Log.println needs a message.
		Log.println(priority, tag, String.valueOf(msg));
		if (logDir == null) {
			return;
		}
		try {
			File dir = new File(logDir);
			dir.mkdirs();
			// Opened in append mode for every line, so the file keeps growing across runs.
			FileWriter w = new FileWriter(new File(dir, "log.txt"), true);
			w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
					+ " " + tag + ": " + msg + "\n");
			w.close();
		} catch (Exception e) {
			// 日志写文件失败时只保留logcat
		}
	}
}
