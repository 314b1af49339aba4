/*
 * Wraps a remote IBinder as a LoginListener. Both callbacks go through call with a transaction
 * code from LoginListenerStub, sending the interface token and, for onLoginResult only, the result
 * code.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of LoginListener: packs each call into a Parcel for the remote binder.
 */
class LoginListenerProxy implements LoginListener {
	private IBinder remote;

	LoginListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onLoginResult(int resultCode) throws RemoteException {
		call(LoginListenerStub.TRANSACTION_onLoginResult, resultCode);
	}

	@Override
	public void onLoginSuccess() throws RemoteException {
		call(LoginListenerStub.TRANSACTION_onLoginSuccess, null);
	}

	/**
	 * A null arg writes no int. For example, onLoginResult(2) sends the token and then 2, while
	 * onLoginSuccess sends the token alone, so the stub must read the layout matching each code.
	 * The call is synchronous, and any remote exception is rethrown by readException.
	 */
	private void call(int code, Integer arg) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.ILoginListener");
			if (arg != null) {
				data.writeInt(arg);
			}
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
