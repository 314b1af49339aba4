package com.obnovia.srv.cntim.wim;

import com.obnovia.lib.util.Logger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Logs the connection's state changes. A lost connection is not handled here: ReconnectTask
 * finds it logged out and logs in again.
 */
class ConnectionStateListener implements ConnectionListener {
	final LoginThread task;

	ConnectionStateListener(LoginThread task) {
		this.task = task;
	}

	@Override
	public void connected(XMPPConnection connection) {
		Logger.debug("WIMService", "connected");
	}

	@Override
	public void authenticated(XMPPConnection connection) {
		Logger.debug("WIMService", "authenticated");
	}

	@Override
	public void connectionClosed() {
		Logger.debug("WIMService", "connection closed");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Logger.error("WIMService", "connection closed on error: " + e);
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionSuccessful() {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}
}
