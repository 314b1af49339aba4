/*
 * Runs one login on its own thread and, when it succeeds, brings the service's chat and roster
 * parts online. The thread registers itself with the service as the connecting thread on entry and
 * clears that in a finally block, so the mark is removed on success, on failure and on an
 * exception. A zero result from login leads to listener start, roster sync, presence and
 * connection listeners. Any other result, or an exception, disconnects and reports a code to the
 * optional callback.
 */
package com.obnovia.srv.cntim.wim;

import android.os.RemoteException;
import android.util.Log;

import com.obnovia.lib.util.Logger;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ping.PingManager;

class LoginThread extends Thread {
    final WIMService service;

    private final String userName;
    private final String password;
    private final LoginListener callback;

    LoginThread(WIMService wimService,
                                 String username, String password, LoginListener callback)
    {
	    service = wimService;
	    userName = username;
	    this.password = password;
	    this.callback = callback;
    }

    @Override
    public void run()
    {
	    // Marked before the login attempt begins so the service can see a connection is in
	    // progress; the finally block undoes it on every path.
	    service.updateConnectingThread(this);
	    try {
	        // Only 0 is taken as success here; every other value is handed unchanged to
	        // onLoginResult below.
	        int result = this.service.connection.login(userName, password);
	        if (result == 0)
	        {
	            this.service.chatManager.startListening();
	            this.service.chatManager.syncRoster();
	            this.service.roster.register();
	            this.service.roster.start();
	            // The callback may be null, so each use of it is guarded.
	            if (this.callback != null) {
	            	this.callback.onLoginSuccess();
	            }
	            Log.i("wimservice", "login success!");
	            // The callback hears of success before the roster is loaded and presence is sent,
	            // so it cannot rely on those having finished.
	            this.service.roster.load();
	            this.service.roster.sendPresence(new Presence(org.jivesoftware.smack.packet.Presence.Type.available));
	            this.service.roster.sync();
	            // Both listeners are attached only after a successful login, and each keeps this
	            // thread to reach the service; a failed ping then drops the connection.
	            this.service.connection.getXmppConnection().addConnectionListener(new ConnectionStateListener(this));
	            PingManager.getInstanceFor(this.service.connection.getXmppConnection()).registerPingFailedListener(new PingFailedDisconnector(this));
	            return;
	        }
	        Logger.error("WIMService", "\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6 result=" + result);
	        this.service.connection.disconnect();
	        Log.i("wimservice", "login failed!");
	        if (this.callback != null) {
	        	this.callback.onLoginResult(result);
	        }
	    }catch (Exception e) {
	        // A step that throws fails the login as a thrown login does (result 2): the
	        // connection is dropped and the callback is told.
	        e.printStackTrace();
	        this.service.connection.disconnect();
	        if (this.callback != null) {
	            try {
	                this.callback.onLoginResult(2);
	            } catch (RemoteException re) {
	                re.printStackTrace();
	            }
	        }
	    } finally {
	        this.service.clearConnectingThread();
	    }
    }
}
