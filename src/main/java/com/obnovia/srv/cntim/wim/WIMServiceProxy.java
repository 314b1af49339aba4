/*
 * Client side of the IWIMService binder interface: each method packs its arguments into a pooled
 * Parcel, calls transact on the held IBinder with a fixed code, then unpacks the reply. Every call
 * writes the same interface token first and passes flags 0, so the caller blocks until the service
 * replies. readException runs before any result is read, so a failure on the service side is
 * rethrown here. Both Parcels are recycled in a finally block on every path. Codes, argument order
 * and types must match what the receiving stub reads, because a Parcel carries no field names.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;

class WIMServiceProxy implements IWIMService
{
	// wim service api
	
	private IBinder remote;
	
	/**
	 * Keeps the binder given at construction; every call goes to this one object.
	 */
	WIMServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	///////////////////////////////////////////////////////////////
	///////////////////WIMService接口方法的代理实现/////////////////// 
	@Override
	public IBinder asBinder() {
		// Returns the wrapped binder so the proxy can itself be passed across binder calls.
		return remote;
	}
 

	@Override
	public boolean isLoggedIn() throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        boolean result;
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            // Code 6 sends no arguments beyond the token.
            remote.transact(6, data, reply, 0);
            reply.readException();
            // A boolean comes back as an int; any nonzero value, not just 1, is read as true.
            result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
	}

	@Override
	public void login(String userid, String pwd, LoginListener callback) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(userid);
            data.writeString(pwd);
            // The callback travels as its binder, or as a null binder when none was given, so the
            // service can call back into this process.
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 5 carries the user id, the password and the callback binder, in that order.
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void shutdown() throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            // Code 16 sends nothing but the interface token.
            remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public String getUser2() throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            remote.transact(9, data, reply, 0);
            reply.readException();
            // readString can return null when the service wrote a null string.
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
	}

	@Override
	public void storeMessage(String identity, MessageBean msg, boolean pending,
			boolean replace, boolean broadcast, boolean persist) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(identity);
            // Optional Parcelables are preceded by a 1 or 0 marker so the receiver knows whether a
            // message body follows; for example, a null msg writes only 0.
            if(msg!=null) {
            	data.writeInt(1);
            	msg.writeToParcel(data, 0);
            } else {
            	data.writeInt(0);
            }
            // The four flags go as ints, 1 for true and 0 for false, in the parameter order
            // pending, replace, broadcast, persist.
            data.writeInt(pending?1:0);
            data.writeInt(replace?1:0);
            data.writeInt(broadcast?1:0);
            data.writeInt(persist?1:0);
            // Code 14 layout: identity, marker, optional message, then the four flags.
            remote.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
		
	}

	@Override
	public void saveMessage(MessageBean msg) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            if(msg!=null) {
            	data.writeInt(1);
            	msg.writeToParcel(data, 0);
            } else {
            	data.writeInt(0);
            }
            // Code 2 carries only the marker and the message, the same layout sendMessage uses
            // with code 1.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public boolean sendBroadcast(String broadcastType, BroadcastBean broadcastBean)
			throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        boolean result;
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(broadcastType);
            // Same 1/0 marker scheme as for messages, applied to the broadcast bean.
            if(broadcastBean!=null) {
            	data.writeInt(1);
            	broadcastBean.writeToParcel(data, 0);
            } else {
            	data.writeInt(0);
            }
            remote.transact(15, data, reply, 0);
            reply.readException();
            // The result is read only after readException, so a remote failure throws instead of
            // yielding a value.
            result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
	}

	@Override
	public void sendMessage(MessageBean msg) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            if(msg!=null) {
            	data.writeInt(1);
            	msg.writeToParcel(data, 0);
            } else {
            	data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void sendData(byte[] data, CommCallbackListener callback) throws RemoteException {
		// Named _data because the byte array parameter already uses the name data.
		Parcel	_data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
        	_data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
        	// writeByteArray records the length before the bytes and accepts a null array, so the
        	// service reads the whole array back as one value.
        	_data.writeByteArray(data);
        	_data.writeStrongBinder(callback!=null?callback.asBinder():null);
            remote.transact(10, _data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            _data.recycle();
        }
	}

	@Override
	public void registerChatListener(String callbackID,
			ChatMsgListener callback) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            // Registration codes 3, 7, 11 and 13 all send their identifying strings first and the
            // callback binder last.
            data.writeString(callbackID);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void removeUser(String userid) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(userid);
            remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void registerPresenceListener(String userid,
			String callbackID, RosterCRUDListener callback) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(userid);
            data.writeString(callbackID);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void clearChat(String sessionid) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(sessionid);
            // Code 4 carries only the session id.
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void registerCallback(String clazz, CommCallbackListener callback)
			throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(clazz);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void unregisterCallback(String clazz, CommCallbackListener callback)
			throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(clazz);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	@Override
	public void registerGroupCallback(String groupId, String registerId,
			CommCallbackListener callback) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            data.writeString(groupId);
            data.writeString(registerId);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Code 13 writes the group id before the register id; swapping them on either side
            // would mix the two up.
            remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}

	

	/**
	 * Code 17: the file message's id.
	 */
	@Override
	public void sendFile(FileTaskBean bean) throws RemoteException {
		Parcel	data = Parcel.obtain();
        Parcel  reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.obnovia.srv.cntim.qpyc.IWIMService");
            // Only the message id crosses the binder; no other FileTaskBean field is written.
            data.writeString(bean.getMessageId());
            remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
}
