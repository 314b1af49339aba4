/*
 * Receiving side of CommCallbackListener: onTransact checks the interface token and turns each
 * incoming code into a call on the subclass's onReady or onClosed, then writes an empty success
 * reply. asInterface returns the local object when the binder lives in this process and otherwise
 * wraps it in a proxy.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CommCallbackListenerStub extends Binder implements
		CommCallbackListener {
	private static final String DESCRIPTOR = "com.obnovia.srv.cntim.qpyc.CommCallbackListener";

	/**
	 * With FIRST_CALL_TRANSACTION equal to 1, onReady is code 1 and onClosed is code 2; senders
	 * must use the same numbers.
	 */
	static final int TRANSACTION_onReady = (IBinder.FIRST_CALL_TRANSACTION + 0);

	static final int TRANSACTION_onClosed = (IBinder.FIRST_CALL_TRANSACTION + 1);

	/**
	 * Cast an IBinder object into a CommCallbackListener interface,
	 * generating a proxy if needed.
	 */
	public static CommCallbackListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof CommCallbackListener)) {
			return (CommCallbackListener) iin;
		}
		return new CommCallbackListenerProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onReady: {
			data.enforceInterface(DESCRIPTOR);
			this.onReady();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onClosed: {
			data.enforceInterface(DESCRIPTOR);
			this.onClosed();
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
