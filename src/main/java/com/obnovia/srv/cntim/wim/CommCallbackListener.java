/*
 * Binder callback told when something becomes ready and when it closes.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IInterface;
import android.os.RemoteException;

public interface CommCallbackListener extends IInterface {
	void onReady() throws RemoteException;

	void onClosed() throws RemoteException;
}
