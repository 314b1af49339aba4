/*
 * Starts a JDK HttpServer on a free loopback port, points ApiUrls.apiUrl at it and drives
 * ApiRequest through three replies chosen by the op in the query. The handler keeps the raw form
 * body in lastBody, so the test can check how the parameters were encoded. call blocks on a
 * one-slot queue until the listener fires or ten seconds pass. Each reply is handed back with the
 * action string the listener received.
 */
package com.obnovia.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnovia.lib.xxcnt.qpyc.sync.ApiRequest;
import com.obnovia.lib.xxcnt.qpyc.sync.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** ApiRequest's reply envelope, through HttpTask's form POST to a server on this machine. */
public class ApiRequestEnvelopeTest {
	private static HttpServer server;
	/**
	 * volatile because the server's thread writes it and the test thread reads it after the reply.
	 */
	private static volatile String lastBody;

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/xxapi/index.php", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int c; (c = in.read()) != -1;) b.write(c);
			lastBody = b.toString("UTF-8");
			// The greedy pattern drops everything up to the last op=. For example, act=t&op=fail
			// leaves fail.
			String op = ex.getRequestURI().getQuery().replaceAll(".*op=", "");
			String reply = op.equals("ok") ? "{\"result\":0,\"datas\":{\"n\":7}}"
					: op.equals("fail") ? "{\"result\":12,\"error\":\"库存不足\",\"datas\":[]}"
					: "{\"result\":0}";
			byte[] out = reply.getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		ApiUrls.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/xxapi/index.php?";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static Object[] call(String action) throws Exception {
		BlockingQueue<Object[]> q = new ArrayBlockingQueue<Object[]>(1);
		ApiRequest r = new ApiRequest(action, new HttpResultListener() {
			@Override
			public void onHttpResult(String a, Object tag, HttpResult result) {
				q.add(new Object[] { a, result });
			}
		}, null, "5");
		r.addParam("goods", "苹果 1");
		r.start();
		// poll gives null after ten seconds with no reply. The caller's indexing then throws, so a
		// silent request ends the test instead of blocking it.
		return q.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void envelope() throws Exception {
		// new String makes a distinct object, so assertSame proves the listener receives the very
		// action string passed in, not just an equal one.
		String action = new String("act=t&op=ok");
		Object[] ok = call(action);
		assertSame(action, ok[0]);
		HttpResult r = (HttpResult) ok[1];
		assertTrue(r.isSuccess());
		assertEquals(7, r.getJson().getJSONObject("datas").getInt("n"));
		// The body begins with the added goods parameter, form-encoded as UTF-8 with its space as
		// +. ApiRequest's user_type=buyer follows it.
		assertTrue(lastBody, lastBody.startsWith("goods=%E8%8B%B9%E6%9E%9C+1&user_type=buyer&"));

		r = (HttpResult) call("act=t&op=fail")[1];
		assertFalse(r.isSuccess());
		assertEquals(12, r.getCode());
		assertEquals("库存不足", r.getMessage());

		r = (HttpResult) call("act=t&op=none")[1];
		assertEquals(HttpCode.parse_error, r.code);
	}
}
