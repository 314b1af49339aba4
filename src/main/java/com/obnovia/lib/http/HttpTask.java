/*
 * Subclasses implement sendRequest, and doPost gives them a form POST over the fields gathered
 * with addParam. The url and tag fields are only echoed back to the listener; doPost takes its own
 * URL and user agent, so the two URLs can differ.
 */
package com.obnovia.lib.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One request: sendRequest runs on a worker thread, then the listener gets the url String that
 * was given to the constructor (the same reference), the tag and the result.
 */
public abstract class HttpTask {
	private final String url;
	private final HttpListener listener;
	private final Object tag;
	/**
	 * Key and value pairs kept in insertion order; duplicate keys are all sent.
	 */
	private final List<String[]> params = new ArrayList<String[]>();

	public HttpTask(String url, HttpListener listener, Object tag) {
		this.url = url;
		this.listener = listener;
		this.tag = tag;
	}

	public abstract HttpResult sendRequest();

	/** Adds a form field; fields are sent in the order added. */
	public void addParam(String key, String value) {
		params.add(new String[] { key, value });
	}

	/**
	 * POSTs the fields as application/x-www-form-urlencoded (UTF-8). HTTP 200 gives a success
	 * result holding the body; anything else a network_error result.
	 */
	public HttpResult doPost(String postUrl, String userAgent) {
		try {
			StringBuilder body = new StringBuilder();
			// Example: fields (a, "x y") and (b, null) give the body a=x+y&b=, so null values go
			// out empty.
			for (String[] p : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(postUrl).openConnection();
			// Connecting and reading each give up after 30 seconds, and the timeout lands in the
			// catch as network_error.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("User-Agent", userAgent);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			// The body of a non-200 reply is never read; only the status goes into the message.
			if (status != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return new HttpResult(HttpCode.network_error, "HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			conn.disconnect();
			HttpResult result = new HttpResult(HttpCode.success, "");
			// The whole body is buffered in memory and decoded as UTF-8, whatever charset the
			// server names.
			result.content = buf.toString("UTF-8");
			return result;
		} catch (Exception e) {
			// Any failure, from encoding to a timeout, becomes network_error with the exception's
			// text as the message, so sendRequest callers never see an exception from here.
			return new HttpResult(HttpCode.network_error, String.valueOf(e));
		}
	}

	/** Runs sendRequest on a new thread and reports to the listener from that thread. */
	public void start() {
		new Thread() {
			@Override
			public void run() {
				// The request still runs with a null listener; its result is then discarded.
				HttpResult result = sendRequest();
				if (listener != null) {
					listener.onHttpResult(url, tag, result);
				}
			}
		}.start();
	}
}
