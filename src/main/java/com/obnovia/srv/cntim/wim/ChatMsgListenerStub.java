package com.obnovia.srv.cntim.wim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ChatMsgListenerStub extends Binder implements
		ChatMsgListener {

	/**
	 * Constructs an instance of the IChatMsgListener, to serve as an interface
	 * to the service process.
	 */
	public ChatMsgListenerStub() {
		this.attachInterface(this, "com.obnovia.srv.cntim.qpyc.IChatMsgListener");
	}

	/**
	 * Retrieves an instance of an interface object, given an object reference.
	 */
	public static ChatMsgListener asInterface(IBinder binder) {
		if ((binder == null)) {
			return null;
		} else {
			IInterface iin = (IInterface) binder
					.queryLocalInterface("com.obnovia.srv.cntim.qpyc.IChatMsgListener");
			if (((iin != null) && (iin instanceof ChatMsgListener))) {
				return ((ChatMsgListener) iin);
			} else {
				return new ChatMsgListenerProxy(binder);
			}
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Processes the incoming remote method calls.
	 *
	 * @see android.os.Binder#onTransact(int, android.os.Parcel,
	 *      android.os.Parcel, int)
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.obnovia.srv.cntim.qpyc.IChatMsgListener");
			return true;
		}
		// Code 1 is onMessageReceived and code 2 is onChatClosed, matching the numbers
		// ChatMsgListenerProxy sends.
		case 1: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IChatMsgListener");

			MessageBean messageBean = null;
			// A leading int of 0 means the message was null; any other value means a MessageBean
			// follows.
			if (0 != data.readInt()) {
				messageBean = MessageBean.CREATOR
						.createFromParcel(data);
			} else {
				messageBean = null;
			}
			this.onMessageReceived(messageBean);
			reply.writeNoException();
			return true;
		}

		case 2: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IChatMsgListener");
			this.onChatClosed();
			reply.writeNoException();
			return true;
		}

		}
		// Unknown codes go to Binder, which handles only its own system transactions.
		return super.onTransact(code, data, reply, flags);

	}
}
