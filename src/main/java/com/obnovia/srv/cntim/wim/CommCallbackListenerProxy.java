/*
 * Wraps a remote IBinder as a CommCallbackListener. Both callbacks go through call, which sends
 * the interface token and a transaction code taken from CommCallbackListenerStub, then waits for
 * the reply.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of CommCallbackListener: packs each call into a Parcel for the remote binder.
 */
class CommCallbackListenerProxy implements CommCallbackListener {
	private IBinder remote;

	CommCallbackListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onReady() throws RemoteException {
		call(CommCallbackListenerStub.TRANSACTION_onReady);
	}

	@Override
	public void onClosed() throws RemoteException {
		call(CommCallbackListenerStub.TRANSACTION_onClosed);
	}

	/**
	 * Flags 0 make the transaction synchronous, and readException rethrows any exception the
	 * remote side wrote into the reply. The token must match what the receiving stub expects. Both
	 * parcels are recycled in finally, so they return to the pool even when transact throws.
	 */
	private void call(int code) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.CommCallbackListener");
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
