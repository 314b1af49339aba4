/*
 * Starts a prosody server on a free port with two accounts. It writes buyer1's credentials into
 * the app's settings, creates WIMService under Robolectric and plays the seller with a separate
 * Smack connection. The seller's message carries a MessageExtension with store 7 and a sender
 * name. The test waits for the unread counts, then checks the row MessageDao stored. It ends by
 * sending a reply through the service's binder and checking that the seller receives it with the
 * store extension, and that the stored copy becomes an outgoing row with status 0.
 */
package com.obnovia.srv.cntim.wim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obnovia.srv.cntim.qpyc.dao.MessageDao;
import com.obnovia.srv.cntim.qpyc.message.MessageExtension;
import com.obnovia.srv.cntim.qpyc.message2.XmppConnection;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The IM service logs in to prosody on this machine and stores what a seller sends. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WIMServiceReceiveTest {
	private static File run;
	private static int port;

	@BeforeClass
	public static void startProsody() throws Exception {
		// Binding port 0 lets the system pick a free port, which is read and released for prosody
		// to take.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		run = Files.createTempDirectory("prosody").toFile();
		Process p = new ProcessBuilder("bash", "stubs/prosody/start.sh", "" + port, run.getPath(),
				"buyer1:pw1", "seller1:pw2").inheritIO().start();
		// A start script that exits other than 0 stops the class before any test runs.
		assertEquals(0, p.waitFor());
	}

	@AfterClass
	public static void stopProsody() throws Exception {
		// kill reads prosody.pid from run, which is why the shell runs in that folder. The short
		// sleep lets the server exit before the folder is removed.
		new ProcessBuilder("bash", "-c", "kill $(cat prosody.pid) && sleep 0.3 && rm -rf " + run)
				.directory(run).start().waitFor();
	}

	@Test
	public void storesSellerMessageAndSendsReply() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so setContext below sees member id 5 and buyer1's account.
		app.getSharedPreferences("xx_cnt_settings", Context.MODE_PRIVATE).edit().putInt("id", 5)
				.putString("ACCOUNT_USERNAME", "buyer1").putString("ACCOUNT_PWD", "pw1")
				.putString("ACCOUNT_TOKEN", "t").commit();
		AppSettings.setContext(app);
		XmppConnection.host = "127.0.0.1";
		XmppConnection.port = port;
		ServiceController<WIMService> controller = Robolectric.buildService(WIMService.class).create();
		XMPPTCPConnection seller = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", port, "im.example"));
		try {
			// the first reconnect attempt logs in with the account in AppSettings
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			seller.connect();
			seller.login("seller1", "pw2");
			Message message = new Message("buyer1@im.example", Message.Type.chat);
			message.setBody("f001 到货了");
			MessageExtension extension = new MessageExtension(0);
			extension.setStoreId("7");
			extension.setSenderName("王店长");
			message.addExtension(extension);
			seller.sendPacket(message);

			// no chat with the seller is open: the message counts as unread for him and his store
			android.content.SharedPreferences counts = app.getSharedPreferences("NoticeCnt5", Context.MODE_PRIVATE);
			// Up to 100 waits of 100 ms, ten seconds in all, for the incoming message to be
			// counted.
			for (int i = 0; i < 100 && counts.getInt("seller1", 0) == 0; i++) {
				Thread.sleep(100);
			}
			assertEquals(1, counts.getInt("seller1", 0));
			assertEquals(1, counts.getInt("storeId7", 0));
			// The conversation is keyed by the seller's full address. Direction 0 marks the
			// seller's message as incoming.
			List<MessageBean> stored = new MessageDao(app).loadMessages("seller1@im.example");
			assertEquals(1, stored.size());
			MessageBean bean = stored.get(0);
			assertEquals("f001 到货了", bean.getMessage());
			assertEquals(0, bean.getDirection());
			assertEquals("7", bean.getStoreId());
			assertEquals("王店长", bean.getSenderName());
			assertTrue(controller.get().getConnection().isLoggedIn());

			// the reply goes out through the binder as the chat screen sends it: saved, then sent
			PacketCollector inbox = seller.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
			// asInterface wraps the service's own binder, so the calls run in this process.
			IWIMService binder = WIMServiceStub.asInterface(controller.get().onBind(null));
			MessageBean reply = new MessageBean();
			reply.setReceiver("seller1@im.example");
			reply.setMessage("好的");
			reply.setStoreId("7");
			// Status 100 is set before saving. After the send, the stored copy reads 0, so sending
			// updates the saved row.
			reply.setStatus(100);
			reply.setTime(System.currentTimeMillis());
			binder.saveMessage(reply);
			// Saving before sending is the order checked here. The row at index 1, after the
			// seller's message, ends with direction 1 and status 0.
			binder.sendMessage(reply);
			Message received = (Message) inbox.nextResult(5000);
			assertEquals("好的", received.getBody());
			assertEquals("7", ((MessageExtension) received.getExtension("msgext", "urn:xmpp:message:2")).getStoreId());
			stored = new MessageDao(app).loadMessages("seller1@im.example");
			assertEquals(reply.getMessageId(), stored.get(1).getMessageId());
			assertEquals(1, stored.get(1).getDirection());
			assertEquals(0, stored.get(1).getStatus());
		} finally {
			// Both the seller's connection and the service are torn down even when a check fails.
			seller.disconnect();
			controller.destroy();
		}
	}
}
