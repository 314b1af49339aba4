/*
 * Owns one XmppConnectionImpl, built in the constructor from the static host and port and the
 * fixed domain. login connects and authenticates only the steps not yet done, and isLoggedIn
 * requires both. disconnect closes the connection. Because the constructor copies host and port
 * into the configuration, changing them later affects only instances created afterwards.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;

/**
 * The service's XMPP connection to the chat host. Host and port are settings (system properties
 * xmpp.host and xmpp.port, or these fields set before the service starts); the domain is always
 * im.example.
 */
public class XmppConnection extends ContextWrapper {
	/**
	 * Read once when the class loads; assign it before an XmppConnection is constructed, since
	 * only the constructor reads it.
	 */
	public static String host = System.getProperty("xmpp.host", "im.example");
	public static int port = Integer.getInteger("xmpp.port", 5222);
	public static final String DOMAIN = "im.example";

	/**
	 * Created once per instance; every call to login reuses this same connection object.
	 */
	private final XmppConnectionImpl connection;

	public XmppConnection(Context context) {
		super(context);
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, DOMAIN);
		// ReconnectTask reconnects; the available presence is sent once the listeners are set.
		config.setReconnectionAllowed(false);
		config.setSendPresence(false);
		connection = new XmppConnectionImpl(config);
	}

	public XMPPConnection getXmppConnection() {
		return connection;
	}

	public boolean isLoggedIn() {
		return connection.isConnected() && connection.isAuthenticated();
	}

	/**
	 * Asks the ConnectivityManager for the active network; having no active network counts as
	 * unavailable.
	 */
	public boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Connects and logs in; with no user name, as the shop account the app is logged in with.
	 * Returns 0 on success, 1 when there is no account and 2 when connecting or login fails.
	 */
	public int login(String user, String password) {
		// Only a null user means the saved shop account; an empty string is not replaced and
		// returns 1 below.
		if (user == null) {
			AppSettings settings = AppSettings.getInstance();
			if (!settings.isLoggedIn()) {
				return 1;
			}
			user = settings.getUsername();
			password = settings.getPassword();
		}
		if (TextUtils.isEmpty(user)) {
			return 1;
		}
		// Each step runs only when needed. For example, a connected but unauthenticated connection
		// only logs in, and a live authenticated one returns 0 at once. Any exception from either
		// step is logged and reported as 2.
		try {
			if (!connection.isConnected()) {
				connection.connect();
			}
			if (!connection.isAuthenticated()) {
				connection.login(user, password);
			}
			return 0;
		} catch (Exception e) {
			Logger.logException(e);
			return 2;
		}
	}

	/**
	 * A NotConnectedException from Smack is only logged, so calling this on a closed connection
	 * does not throw.
	 */
	public void disconnect() {
		try {
			connection.disconnect();
		} catch (NotConnectedException e) {
			Logger.logException(e);
		}
	}
}
