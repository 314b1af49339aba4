/*
 * Android service that owns the XMPP connection, its two managers and the message notifier, builds
 * them in onCreate and hands them out through a LocalWIMService binder. It schedules ReconnectTask
 * a second after creation and registers SyncServiceWatcher for the per-minute TIME_TICK broadcast.
 * Logins run on LoginThread, and updateConnectingThread and clearConnectingThread, both under
 * threadLock, track the connecting thread so that a newer one replaces an older one. onDestroy
 * removes the task, listeners and receiver, shuts the connection down and then asks for the
 * service to be started again; onStartCommand returns START_STICKY.
 */
package com.obnovia.srv.cntim.wim;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.obnovia.lib.log.Logger;
import com.obnovia.srv.cntim.qpyc.message2.MessageNotifier;
import com.obnovia.srv.cntim.qpyc.message2.RosterManager;
import com.obnovia.srv.cntim.qpyc.message2.XmppConnection;
import com.obnovia.srv.cntim.qpyc.message2.XmppConnectionImpl;
import com.obnovia.srv.cntim.qpyc.message2.XmppMsgManager;

import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.packet.Presence;

public class WIMService extends Service {
	static int RETRY_DELAY = 30;
	static int MAX_RETRY_COUNT = 1;
	static int RETRY_LIMIT = 5;

	private Thread connectingThread;
	/**
	 * Guards connectingThread; both updateConnectingThread and clearConnectingThread hold it while
	 * they read or write the field.
	 */
	private Object threadLock = new Object();

	private LocalWIMService binder = null;

	XmppConnection connection;
	XmppMsgManager roster;
	RosterManager chatManager;
	private MessageNotifier listener;

	/**
	 * Built during field setup on the thread that creates the service, so posted tasks run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();

	private Runnable reconnectTask = new ReconnectTask(this);
	private SyncServiceWatcher networkReceiver;

	/**
	 * With no registered thread the new one is just stored. Otherwise the old one is interrupted
	 * and given at most 50 ms to end; the finally block stores the new thread whether or not the
	 * old one finished or the join was interrupted.
	 */
	final void updateConnectingThread(Thread thread) {
		synchronized (threadLock) {
			if (connectingThread == null) {
				connectingThread = thread;
			} else {
				try {
					Logger.log("WIMService",
							"updateConnectingThread: old thread is still running, killing it.");
					connectingThread.interrupt();
					connectingThread.join(50);
				} catch (InterruptedException e) {
					Logger.log(
							"WIMService",
							"updateConnectingThread: failed to join(): " + e);
				} finally {
					connectingThread = thread;
				}
			}
		}
	}

	private void startConnect(String account, String password,
			LoginListener loginListener) {
		// The login runs on its own thread, so connectAsync returns before any login result is
		// known.
		LoginThread thread = new LoginThread(this, account, password,
				loginListener);
		thread.start();
	}

	final void clearConnectingThread() {
		synchronized (threadLock) {
			connectingThread = null;
		}
	}

	public XmppConnection getConnection() {
		return connection;
	}

	public void connectAsync(String account, String password,
			LoginListener loginListener) {
		startConnect(account, password, loginListener);
	}

	public XmppMsgManager getRoster() {
		return roster;
	}

	public RosterManager getChatManager() {
		return chatManager;
	}

	public MessageNotifier getListener() {
		return listener;
	}

	public void unregisterListeners() {
		Logger.log("WIMService", "unRegisterListener()");

		// Both calls share one try: if chatManager.stopListening throws, roster.stopListening is
		// skipped and the exception is only printed, so teardown goes on.
		try {
			chatManager.stopListening();
			roster.stopListening();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shutdownConnection() {
		try {
			Logger.log("WIMService", "shutdown");
			// Disconnects with an unavailable presence before shutdown; a NotConnectedException is
			// logged and ends the method.
			connection.getXmppConnection().disconnect(
					new Presence(Presence.Type.unavailable));
			((XmppConnectionImpl) connection.getXmppConnection()).shutdown();

		} catch (NotConnectedException e) {
			Logger.logException(e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.log("WIMService", "onCreate WIMService");

		// The connection is built first because both managers are handed its underlying XMPP
		// connection.
		connection = new XmppConnection(this);
		roster = new XmppMsgManager(this, connection.getXmppConnection());
		chatManager = new RosterManager(this, connection.getXmppConnection());
		listener = new MessageNotifier(this);
		binder = new LocalWIMService(this);

		handler.postDelayed(reconnectTask, 1000);
		// TIME_TICK is delivered only to receivers registered in code, which is why this receiver
		// is registered here.
		IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
		networkReceiver = new SyncServiceWatcher(this);
		registerReceiver(networkReceiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending reconnect first stops it from running against a connection that is
		// being shut down.
		handler.removeCallbacks(reconnectTask);
		unregisterListeners();
		unregisterReceiver(networkReceiver);
		shutdownConnection();
		// After teardown, asks for this app's service with this action to be started again.
		startService(new Intent("com.obnovia.xunxin.cnt.qpyc.intent.action.im").setPackage(getPackageName()));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks Android to recreate the service after it is killed; the intent is not
		// read here, so a null intent on restart does no harm.
		return START_STICKY;
	}
}
