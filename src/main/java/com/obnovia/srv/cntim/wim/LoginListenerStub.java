/*
 * Receiving side of LoginListener: onTransact checks the token, decodes the code and calls
 * onLoginSuccess or onLoginResult, reading the int result code for the latter. asInterface gives
 * the local object in the same process or a LoginListenerProxy otherwise.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LoginListenerStub extends Binder implements LoginListener {
	private static final String DESCRIPTOR = "com.obnovia.srv.cntim.qpyc.ILoginListener";

	/**
	 * onLoginSuccess is code 1 and onLoginResult is code 2, the reverse of the interface's
	 * declaration order; senders must use these numbers.
	 */
	static final int TRANSACTION_onLoginSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);

	static final int TRANSACTION_onLoginResult = (IBinder.FIRST_CALL_TRANSACTION + 1);

	public static LoginListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof LoginListener)) {
			return (LoginListener) iin;
		}
		return new LoginListenerProxy(obj);
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onLoginSuccess: {
			data.enforceInterface(DESCRIPTOR);
			this.onLoginSuccess();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onLoginResult: {
			data.enforceInterface(DESCRIPTOR);
			this.onLoginResult(data.readInt());
			reply.writeNoException();
			return true;
		}
		}
		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
