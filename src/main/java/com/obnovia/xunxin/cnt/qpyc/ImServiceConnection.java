/*
 * Receives the bind callbacks for the IM service that XunXinApplication requests. It stores the
 * resulting interface in the application's static imService field when the service connects and
 * sets that field back to null when it disconnects.
 */
package com.obnovia.xunxin.cnt.qpyc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.wim.WIMServiceStub;

class ImServiceConnection implements ServiceConnection {
	final XunXinApplication application;

	ImServiceConnection(XunXinApplication application) {
		this.application = application;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.debug("BaseActivity", "onServiceConnected");

		// Converts the raw binder into the IWIMService interface.
		XunXinApplication.imService = WIMServiceStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		XunXinApplication.imService = null;
	}
}
