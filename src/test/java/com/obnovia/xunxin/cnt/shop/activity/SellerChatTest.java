/*
 * Base for chat tests that share one prosody host per test class. startChatHost's port is kept in
 * a static field, and each test copies it into XmppConnection.port and logs seller1 in through
 * Smack. Teardown disconnects seller1, then ends the app's IM service and releases both sets of
 * databases, so the next test starts from a new app.
 */
package com.obnovia.xunxin.cnt.shop.activity;

import static com.obnovia.xunxin.AppDriver.*;

import com.obnovia.srv.cntim.qpyc.message2.XmppConnection;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/** ChatJobsTest and ImPushJobsTest: prosody for the class, seller1 online as a Smack client in each test, the app's IM service and databases gone after it. */
public abstract class SellerChatTest {
	private static final String PASSWORD = "e14fcd72fc01736928c70c08a0328de5"; // md5("123456")
	private static int port;
	protected XMPPTCPConnection seller;

	@BeforeClass
	public static void startProsody() throws Exception {
		port = startChatHost();
	}

	@AfterClass
	public static void stopProsody() throws Exception {
		stopChatHost();
	}

	@Before
	public void sellerOnline() throws Exception {
		// Copied before every test because the port only exists once startChatHost has run, and
		// the app has to reach the same prosody that seller1 logs in to.
		XmppConnection.port = port;
		seller = chatLogin("seller1", "Smack");
	}

	@After
	public void sellerOffline() throws Exception {
		seller.disconnect();
		if (im != null) // the app's process ends: its IM service and its databases go with it
			im.destroy();
		im = null;
		com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper.release();
		releaseDatabases();
	}

	/** A Smack client logged in to prosody as user/resource. */
	protected static XMPPTCPConnection chatLogin(String user, String resource) throws Exception {
		XMPPTCPConnection c = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", port, "im.example"));
		c.connect();
		c.login(user, PASSWORD, resource);
		return c;
	}
}
