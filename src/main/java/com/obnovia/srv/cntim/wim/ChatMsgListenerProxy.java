/*
 * Client side of the chat listener: each call packs its arguments into a Parcel, sends it through
 * the remote binder with a fixed code and waits for the reply. Codes 1 and 2 and the interface
 * token must match what ChatMsgListenerStub's onTransact expects.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ChatMsgListenerProxy implements ChatMsgListener {

	private IBinder remote;

	/**
	 * Constructs a Proxy object for the IChatMsgListener interface.
	 */
	ChatMsgListenerProxy(IBinder remoteService) {
		remote = remoteService;
	}

	@Override
	public void onMessageReceived(MessageBean mBean) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _result = Parcel.obtain();

		try {
			_data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IChatMsgListener");
			// A leading 1 or 0 tells the stub whether a bean follows, so a null bean arrives on
			// the other side as null.
			if ((mBean != null)) {
				_data.writeInt(1);
				mBean.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(1, _data, _result, 0);
			_result.readException();
		} finally {
			_result.recycle();
			_data.recycle();

		}
	}

	@Override
	public void onChatClosed() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _result = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IChatMsgListener");
			remote.transact(2, _data, _result, 0);
			_result.readException();
		} finally {
			_result.recycle();
			_data.recycle();
		}
	}

	/**
	 * Returns the remote reference to the binder.
	 *
	 * @see android.os.IInterface#asBinder()
	 */
	@Override
	public IBinder asBinder() {
		return remote;
	}
}
