/*
 * Wraps a remote IBinder as a RosterCRUDListener. Both callbacks send only the interface token,
 * synchronously, with codes 1 and 2.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of RosterCRUDListener: packs each call into a Parcel for the remote binder.
 */
class RosterCRUDListenerProxy implements RosterCRUDListener {
	private IBinder remote;

	RosterCRUDListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onRosterChanged() throws RemoteException {
		// 1 is IBinder.FIRST_CALL_TRANSACTION and 2 the next code. Both are literals here, so they
		// must stay equal to the receiving side's transaction codes.
		call(1);
	}

	@Override
	public void onRosterReset() throws RemoteException {
		call(2);
	}

	private void call(int code) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.RosterCRUDListener");
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
