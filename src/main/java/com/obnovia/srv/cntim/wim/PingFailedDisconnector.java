/*
 * Disconnects the XMPP connection when Smack's ping manager reports a failed ping, reaching the
 * connection through the login thread's service; a NotConnectedException is only printed.
 */
package com.obnovia.srv.cntim.wim;

import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smackx.ping.PingFailedListener;

class PingFailedDisconnector
        implements PingFailedListener
  {
  final LoginThread task;

  PingFailedDisconnector(LoginThread loginTask)
  {
    task = loginTask;
  }

  @Override
  public void pingFailed()
  {
    try {
      this.task.service.connection.getXmppConnection().disconnect();
    } catch (NotConnectedException e) {
      e.printStackTrace();
    }
  }
}
