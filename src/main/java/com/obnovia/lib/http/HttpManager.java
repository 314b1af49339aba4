/*
 * One shared instance from getInstance holds the base URL and the target directory. init must be
 * called before download, because the download thread reads both. Each download starts its own
 * thread, copies the body in 8 KB chunks and then reports exactly once, through onSuccess or
 * onFailure.
 */
package com.obnovia.lib.http;

import android.content.Context;

import com.obnovia.lib.http.callback.HttpCallback;
import com.obnovia.lib.util.ChannelUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL (relative ones against the base URL given to init) into the directory given to
 * init under external storage. The file is named after the URL's last segment plus ".temp",
 * where the players look for it; the callback gets the File or the failure, on the download
 * thread.
 */
public class HttpManager {
	private static HttpManager instance;
	private String baseUrl;
	private String dir;

	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public void init(Context context, String baseUrl, String relDir) {
		this.baseUrl = baseUrl;
		// Example: relDir "media" gives the storage root followed by "/media".
		this.dir = ChannelUtil.getStoragePath() + File.separator + relDir;
	}

	public void download(final String url, String name, Object params,
			final HttpCallback<? super File> callback) {
		new Thread() {
			@Override
			public void run() {
				String[] segments = url.split("/");
				// Example: "files/a/clip.mp4" becomes clip.mp4.temp in dir. Two URLs that end in
				// the same segment write to the same file.
				File target = new File(dir, segments[segments.length - 1] + ".temp");
				try {
					target.getParentFile().mkdirs();
					// An absolute url replaces baseUrl entirely; a relative one is resolved
					// against it.
					HttpURLConnection conn = (HttpURLConnection) new URL(new URL(baseUrl), url)
							.openConnection();
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("HTTP " + conn.getResponseCode());
					}
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(target);
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) != -1;) {
						out.write(b, 0, n);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					// 不留下不完整的文件, 播放时按文件是否存在判断是否已下载
					target.delete();
					callback.onFailure(e, String.valueOf(e.getMessage()));
					return;
				}
				// Reached only after both streams closed without error, so the file is complete.
				callback.onSuccess(target);
			}
		}.start();
	}
}
