/*
 * Runs AddressSyncThread twice against a local HttpServer and checks the version each run sends
 * and saves. The handler pulls version out of the posted form. It answers v9 to a sync that sent
 * "0" and v10 to anything else, each time with one address in citems. Each sent version goes into
 * a queue the test polls. awaitVersion waits for VersionDao to hold the new value under "-1" and
 * the key address.
 */
package com.obnovia.lib.xxcnt.qpyc.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obnovia.lib.xxcnt.qpyc.bean.Address;
import com.obnovia.lib.xxcnt.qpyc.dao.AddressDao;
import com.obnovia.lib.xxcnt.qpyc.dao.VersionDao;
import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;
import com.obnovia.lib.xxcnt.qpyc.sync.ApiUrls;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The address sync saves its version where the next address sync reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AddressSyncVersionTest {
	private static void awaitVersion(String v) throws InterruptedException {
		// Tries up to 100 times 50 ms apart, five seconds in all. It then asserts, so a version
		// that never arrives fails showing both values.
		for (int i = 0; i < 100 && !v.equals(VersionDao.getInstance().getVersionValue("-1", "address")); i++)
			Thread.sleep(50);
		assertEquals(v, VersionDao.getInstance().getVersionValue("-1", "address"));
	}

	@Test
	public void nextSyncSendsTheSavedVersion() throws Exception {
		final BlockingQueue<String> versions = new ArrayBlockingQueue<String>(4);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int c; (c = in.read()) != -1;) b.write(c);
			// The pattern keeps the text between version= and the next &, which is then
			// URL-decoded. For example, a=1&version=v9&b=2 gives v9.
			String sent = URLDecoder.decode(b.toString("UTF-8").replaceAll(".*version=([^&]*).*", "$1"), "UTF-8");
			byte[] out = ("{\"result\":0,\"version\":\"" + ("0".equals(sent) ? "v9" : "v10") + "\",\"hasmore\":false,\"datas\":{\"ditems\":[],\"citems\":"
					+ "[{\"address_id\":3,\"member_name\":\"王\",\"member_tel\":\"5550101\",\"address\":\"一路1号\","
					+ "\"create_time\":100,\"member_id\":7}]}}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
			// Queued only after the reply is closed, so a version in the queue means its reply has
			// gone out.
			versions.add(sent);
		});
		server.start();
		try {
			ApiUrls.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/?";
			Application app = RuntimeEnvironment.getApplication();
			DbHelperManager.init(app);
			SyncService.init(app);
			AppSettings.getInstance().setUserId(7);
			SyncService owner = new SyncService("5");

			new AddressSyncThread(owner).run();
			// The first run has no saved version and sends "0", which gets v9 back.
			assertEquals("0", versions.poll(10, TimeUnit.SECONDS));
			awaitVersion("v9");
			List addresses = AddressDao.getInstance().getAddresses("7");
			assertEquals(1, addresses.size());
			assertEquals("一路1号", ((Address) addresses.get(0)).address);

			new AddressSyncThread(owner).run();
			// The second run must send v9, the version the first run saved. This proves the save
			// and the next read use the same place.
			assertEquals("v9", versions.poll(10, TimeUnit.SECONDS));
			awaitVersion("v10");
		} finally {
			server.stop(0);
		}
	}
}
