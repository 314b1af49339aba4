/*
 * Uploads the file of an outgoing message on a new thread. It reads the file task from MessageDao,
 * posts the file's bytes with upload, stores the returned address and size in the message row, and
 * reports through the FileTaskListener on the main thread. Any failure in those steps sets the
 * row's status to -1 and calls onError instead. getInstance gives one shared instance, but each
 * sendFile call gets its own thread, so several sends can run side by side.
 */
package com.obnovia.xunxin.cnt.qpyc.task;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.config.AppConfig;
import com.obnovia.srv.cntim.qpyc.dao.MessageDao;
import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;
import com.obnovia.srv.cntim.qpyc.file.FileTaskListener;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * Uploads the file of a stored outgoing message (image, video, voice) to AppConfig.uploadUrl,
 * records its address in the message's row and hands the row to the listener to be sent.
 */
public class MessageSender {
	private static MessageSender instance;
	/**
	 * Bound to the main looper, so listener calls run on the UI thread whichever thread posts
	 * them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized MessageSender getInstance() {
		if (instance == null) {
			instance = new MessageSender();
		}
		return instance;
	}

	public void sendFile(final String messageId, final FileTaskListener listener) {
		new Thread("MessageSender") {
			@Override
			public void run() {
				MessageDao dao = new MessageDao(XunXinApplication.getInstance());
				final FileTaskBean task = dao.getFileTask(messageId);
				try {
					File file = new File(task.getLocalPath());
					JSONObject datas = new JSONObject(upload(file)).getJSONObject("datas");
					ContentValues values = new ContentValues();
					String url = datas.getString("url");
					// Type 2 writes the address to voice_url only; every other type writes it to
					// both remote_url and thumb_url.
					if (task.getType() == 2) {
						task.setRemoteVoiceUrl(url);
						values.put("voice_url", url);
					} else {
						task.setRemoteUrl(url);
						task.setThumbUrl(url);
						values.put("remote_url", url);
						values.put("thumb_url", url);
					}
					// The size comes from the server's reply, not from the local file.
					task.setFileSize(datas.getLong("size"));
					values.put("file_size", task.getFileSize());
					// The row is updated before the success callback is posted.
					dao.updateValues(messageId, values);
					handler.post(new Runnable() {
						public void run() {
							listener.onComplete(task);
						}
					});
				} catch (final Exception e) {
					Logger.logException(e);
					dao.updateStatus(messageId, -1);
					handler.post(new Runnable() {
						public void run() {
							// task is the bean read before the try, with whatever fields were set
							// before the failure.
							listener.onError(task, e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	/** Posts the file as the request body; the reply is {"result":0,"datas":{"url":…,"size":N}}. */
	private static String upload(File file) throws Exception {
		// The file name is sent URL-encoded as UTF-8 in the name query parameter.
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.uploadUrl + "?name="
				+ URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = conn.getOutputStream();
		// The whole file is read into memory and written as the raw body.
		out.write(Files.readAllBytes(file.toPath()));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1 at end of stream, then decodes the reply as UTF-8.
		for (int n; (n = in.read(buf)) > 0;) {
			reply.write(buf, 0, n);
		}
		in.close();
		return reply.toString("UTF-8");
	}
}
