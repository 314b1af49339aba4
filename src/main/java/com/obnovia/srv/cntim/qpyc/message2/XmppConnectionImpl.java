/*
 * Subclass of Smack's XMPPTCPConnection whose only change is declaring shutdown public, so code
 * outside Smack can call it; it just runs the superclass shutdown.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * The TCP connection, with shutdown() open to WIMService.
 */
public class XmppConnectionImpl extends XMPPTCPConnection {

	public XmppConnectionImpl(ConnectionConfiguration config) {
		super(config);
	}

	@Override
	public void shutdown() {
		super.shutdown();
	}
}
