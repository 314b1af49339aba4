/*
 * Binder callback that reports a login's result code and a successful login.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IInterface;
import android.os.RemoteException;

public interface LoginListener extends IInterface {
	void onLoginResult(int resultCode) throws RemoteException;

	void onLoginSuccess() throws RemoteException;
}
