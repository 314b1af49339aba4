/*
 * Concrete WIM service binder: each incoming call is forwarded to the WIMService it wraps, through
 * that service's roster, listener, chat manager or connection helpers. It keeps no state of its
 * own beyond that service reference, so every method needs the service given to the constructor to
 * be non-null and its helpers to be ready.
 */
package com.obnovia.srv.cntim.wim;

import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;
import org.jivesoftware.smack.util.StringUtils;

public class LocalWIMService extends WIMServiceStub {
	
	/**
	 * Set once in the constructor and used by every method; if it is null, each call fails with a
	 * NullPointerException.
	 */
	private WIMService service = null;
	public LocalWIMService(WIMService service){
		this.service = service;
	}

	@Override
	public void sendMessage(MessageBean messageBean) {
		service.getRoster().sendMessage(messageBean, false);
	}

	@Override
	public void clearChat(String partner) {
		service.getRoster().clearChat(partner);
	}

	@Override
	public void storeMessage(String partner, MessageBean messageBean,
			boolean isMine, boolean render, boolean allowed, boolean unread) {
		service.getListener().storeMessage(partner, messageBean, isMine, render, allowed, unread);
	}

	@Override
	public void registerCallback(String name, CommCallbackListener listener) {
		service.getChatManager().register(name, listener);
	}

	@Override
	public void registerChatListener(String partner,
			ChatMsgListener listener) {
		service.getRoster().registerChatListener(partner, listener);
	}

	@Override
	public void registerGroupCallback(String name, String groupName,
			CommCallbackListener listener) {
		service.getChatManager().renameContact(name, groupName, listener);
	}

	@Override
	public void login(String username, String password,
			LoginListener listener) {
		service.connectAsync(username, password, listener);
	}

	@Override
	public void registerPresenceListener(String username, String groupName,
			RosterCRUDListener listener) {
		service.getChatManager().addContact(username, groupName, listener);
	}

	@Override
	public void sendData(byte[] data, CommCallbackListener listener) {
		service.getChatManager().uploadAvatar(data, listener);
	}

	@Override
	public boolean isLoggedIn() {
		return service.getConnection().isLoggedIn();
	}

	@Override
	public boolean sendBroadcast(String action, BroadcastBean bean) {
		return service.getRoster().sendBroadcast(action, bean);
	}

	/**
	 * Strips the resource part from the connection's full user address, so a value such as
	 * name@host/res becomes name@host.
	 */
	@Override
	public String getUser2() {
		return StringUtils.parseBareAddress(service.getConnection().getXmppConnection().getUser());
	}

	@Override
	public void saveMessage(MessageBean partner) {
		service.getRoster().saveMessage(partner);
	}

	@Override
	public void removeUser(String username) {
		service.getChatManager().removeContact(username);
	}

	@Override
	public void unregisterCallback(String name, CommCallbackListener listener) {
		service.getChatManager().changePassword2(name, listener);
	}

	@Override
	public void shutdown() {
		// The app settings are reloaded first, and only then is the connection shut down.
		AppSettings.getInstance().reload();
		service.shutdownConnection();		
	}

	@Override
	public void sendFile(FileTaskBean bean) {
		service.getRoster().sendFile(bean);
	}

}
