/*
 * Binder callback told of each incoming chat message and of a chat closing.
 */
package com.obnovia.srv.cntim.wim;

import android.os.IInterface;
import android.os.RemoteException;

public interface ChatMsgListener extends IInterface {
	void onMessageReceived(MessageBean mBean) throws RemoteException;

	void onChatClosed() throws RemoteException;
}
