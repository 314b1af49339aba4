/*
 * Receiving end of the IWIMService binder protocol. A client sends a Parcel holding the interface
 * token and then the arguments in a fixed order. onTransact checks the token, reads the arguments
 * back in that same order and calls the matching abstract method, then writes a no-exception
 * marker followed by any return value. Parcelable arguments come with a leading int flag, where 0
 * means null, and listener arguments arrive as binders that are wrapped by their stub's
 * asInterface. On the client side, asInterface picks either the local object or a WIMServiceProxy.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;

/**
 * Server side of IWIMService. It decodes each transaction code into a call on the subclass and
 * writes the reply.
 */
public abstract class WIMServiceStub extends Binder implements IWIMService {
	public WIMServiceStub() {
		// Registering this object under the descriptor lets queryLocalInterface in the same
		// process return it directly instead of a proxy.
		this.attachInterface(this, "com.obnovia.srv.cntim.qpyc.IWIMService");
	}

	/**
	 * Retrieves an instance of an interface object, given an object reference.
	 */
	public static IWIMService asInterface(IBinder binder) {
		if ((binder == null)) {
			return null;
		} else {
			IInterface iin = (IInterface) binder
					.queryLocalInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			if (((iin != null) && (iin instanceof IWIMService))) {
				return ((IWIMService) iin);
			} else {
				// The binder belongs to another process, so calls go through a proxy that marshals
				// them into transactions.
				return new WIMServiceProxy(binder);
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
		// Codes 1 to 17 are fixed per method, so callers must send exactly these numbers.
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.obnovia.srv.cntim.qpyc.IWIMService");
			return true;
		}
		case 1: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			MessageBean messageBean;
			// A flag of 0 means the sender passed null, so no bean bytes follow it.
			if (0 != data.readInt()) {
				messageBean = MessageBean.CREATOR
						.createFromParcel(data);
			} else {
				messageBean = null;
			}
			this.sendMessage(messageBean);
			reply.writeNoException();
			return true;
		}

		case 2: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			MessageBean messageBean;
			if (0 != data.readInt()) {
				messageBean = MessageBean.CREATOR
						.createFromParcel(data);
			} else {
				messageBean = null;
			}
			this.saveMessage(messageBean);
			reply.writeNoException();
			return true;
		}

		case 3: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			// The partner string is read before the binder because that is the order they were
			// written; a null binder becomes a null listener.
			this.registerChatListener(data.readString(),
					ChatMsgListenerStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}

		case 4: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			this.clearChat(data.readString());
			reply.writeNoException();
			return true;
		}

		case 5: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			// Arguments are read as username, then password, then the listener binder; swapping
			// the reads would pass the password as the username.
			this.login(data.readString(), data.readString(),
					LoginListenerStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}

		case 6: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			boolean _result = this.isLoggedIn();
			reply.writeNoException();
			// The boolean goes back as an int, 1 for true and 0 for false, after the no-exception
			// marker that the proxy reads first.
			reply.writeInt(_result ? 1 : 0);
			return true;
		}

		case 7: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			this.registerPresenceListener(data.readString(), data.readString(),
					RosterCRUDListenerStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}

		case 8: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			this.removeUser(data.readString());
			reply.writeNoException();
			return true;
		}

		case 9: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			String _result = this.getUser2();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}

		case 10: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			// createByteArray reads a length-prefixed array and returns null when the sender wrote
			// a null array.
			this.sendData(
					data.createByteArray(),
					CommCallbackListenerStub.asInterface(data
							.readStrongBinder()));
			reply.writeNoException();
			return true;
		}

		case 11: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			this.registerCallback(data.readString(), CommCallbackListenerStub
					.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}

		case 12: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			this.unregisterCallback(data.readString(),
					CommCallbackListenerStub.asInterface(data
							.readStrongBinder()));
			reply.writeNoException();
			return true;
		}

		case 13: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			this.registerGroupCallback(data.readString(), data.readString(),
					CommCallbackListenerStub.asInterface(data
							.readStrongBinder()));
			reply.writeNoException();
			return true;
		}

		case 14: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			String partner = data.readString();
			MessageBean messageBean;
			if (0 != data.readInt()) {
				messageBean = MessageBean.CREATOR
						.createFromParcel(data);
			} else {
				messageBean = null;
			}
			// The four ints after the bean map, in order, to isMine, render, allowed and unread;
			// any non-zero value counts as true.
			this.storeMessage(partner, messageBean,
					0 != data.readInt(), 0 != data.readInt(),
					0 != data.readInt(),(0!=data.readInt()?true:false));
			reply.writeNoException();
			return true;
		}

		case 15: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			String action = data.readString();
			BroadcastBean broadcastBean;
			// This uses the same null flag as MessageBean: 0 leaves broadcastBean null and no bean
			// bytes are read.
			if (0 != data.readInt()) {
				broadcastBean = BroadcastBean.CREATOR
						.createFromParcel(data);
			} else {
				broadcastBean = null;
			}
			boolean _result = this.sendBroadcast(action,
					broadcastBean);
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}

		case 16: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			// The caller blocks until shutdown returns, because the reply is written only after
			// it.
			this.shutdown();
			reply.writeNoException();
			return true;
		}

		case 17: {
			data.enforceInterface("com.obnovia.srv.cntim.qpyc.IWIMService");
			// Only the message id travels; the service reads the file message from its row.
			FileTaskBean bean = new FileTaskBean();
			bean.setMessageId(data.readString());
			this.sendFile(bean);
			reply.writeNoException();
			return true;
		}

		}
		// Codes outside the switch go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);

	}
}
