/*
 * A Smack ConnectionListener in which only connectionClosedOnError acts; the other callbacks just
 * log or do nothing. It holds the LoginThread only to reach its service for the logout broadcast.
 */
package com.obnovia.srv.cntim.wim;

import android.content.Intent;

import com.obnovia.lib.util.Logger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException.StreamErrorException;

/**
 * Logs the connection's state changes. A lost connection is not handled here: ReconnectTask
 * finds it logged out and logs in again. A stream closed with the error conflict (the account
 * logged in elsewhere with the same resource) is told to the main screen as
 * action.xunxin.srv.cntim.logout.
 */
class ConnectionStateListener implements ConnectionListener {
	/**
	 * Only its service field is used, to send the logout broadcast.
	 */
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
		// Only a StreamErrorException whose code is conflict broadcasts logout. Any other error,
		// such as a dropped socket, is only logged and waits for the next login attempt.
		if (e instanceof StreamErrorException
				&& "conflict".equals(((StreamErrorException) e).getStreamError().getCode())) {
			task.service.sendBroadcast(new Intent("action.xunxin.srv.cntim.logout"));
		}
	}

	/**
	 * XmppConnection disables Smack's automatic reconnection, so these three reconnection
	 * callbacks have nothing to do.
	 */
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
