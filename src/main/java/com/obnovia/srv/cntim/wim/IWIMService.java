/*
 * Declares the IM service calls available over Binder: sending, storing and saving messages, login
 * and login state, data and broadcasts, and shutdown. It also registers the listener interfaces
 * (CommCallbackListener, ChatMsgListener, LoginListener, RosterCRUDListener) that the service
 * calls back through. Every method throws RemoteException because the caller may sit in another
 * process and the call can fail in transit.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IInterface;
import android.os.RemoteException;

import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;

/**
 * Remote interface of the IM service. It is dispatched by WIMServiceStub and implemented
 * in-process by LocalWIMService.
 */
public interface IWIMService extends IInterface {
	void sendMessage(MessageBean messageBean) throws RemoteException;

	void clearChat(String partner) throws RemoteException;

	/**
	 * The four booleans travel as ints in this parameter order. WIMServiceStub reads them by
	 * position, so reordering them changes the parcel layout.
	 */
	void storeMessage(String partner, MessageBean messageBean, boolean isMine,
			boolean bodyIsBlob, boolean receipt, boolean bodyIsNull)
			throws RemoteException;

	void registerCallback(String name, CommCallbackListener listener)
			throws RemoteException;

	void registerChatListener(String partner, ChatMsgListener listener)
			throws RemoteException;

	void registerGroupCallback(String name, String groupName,
			CommCallbackListener listener) throws RemoteException;

	/**
	 * The outcome comes back through listener; LoginListenerProxy shows it can carry onLoginResult
	 * with an int code, or onLoginSuccess.
	 */
	void login(String username, String password, LoginListener listener)
			throws RemoteException;

	void registerPresenceListener(String username, String groupName,
			RosterCRUDListener listener) throws RemoteException;

	void sendData(byte[] data, CommCallbackListener listener)
			throws RemoteException;

	boolean isLoggedIn() throws RemoteException;

	boolean sendBroadcast(String action, BroadcastBean bean)
			throws RemoteException;

	String getUser2() throws RemoteException;

	void saveMessage(MessageBean partner) throws RemoteException;

	void removeUser(String username) throws RemoteException;

	void unregisterCallback(String name, CommCallbackListener listener)
			throws RemoteException;

	void shutdown() throws RemoteException;

	/**
	 * Sends the stored file message with this bean's id, once its upload is done.
	 */
	void sendFile(FileTaskBean bean) throws RemoteException;
}
