/*
 * Carries chat traffic over the Smack connection from XmppManager. register installs the msgext
 * and bcext parsers; start then routes chat messages to processPacket and headline messages to
 * BroadcastListener, and stopListening undoes that. Incoming chat messages become MessageBeans
 * stored through service.getListener(). sendMessage can store a message first, builds a chat
 * stanza with a MessageExtension, sends it, writes the status through messageDao and passes the
 * bean to the partner's ChatMsgListener. chatListeners, keyed by partner bare address, is the
 * state shared between listener registration and sending.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;
import com.obnovia.srv.cntim.qpyc.message.BroadcastBeanProvider;
import com.obnovia.srv.cntim.qpyc.message.MessageExtension;
import com.obnovia.srv.cntim.qpyc.message.MessageExtensionProvider;
import com.obnovia.srv.cntim.wim.BroadcastBean;
import com.obnovia.srv.cntim.wim.ChatMsgListener;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.wim.WIMService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Sends and receives the chat messages: stores each in the message table and hands it to the
 * chat screen open for its partner. The server's pushes (headline messages) go on to the main
 * screen.
 */
public class XmppMsgManager extends XmppManager implements PacketListener {
	/** Status of an outgoing message once the server has it, or when sending failed. */
	public static final int STATUS_SENT = 0;
	/**
	 * Written into the bean and its row by sendMessage. STATUS_SENT means the connection accepted
	 * the packet, not that the partner received it.
	 */
	public static final int STATUS_FAILED = -1;

	/**
	 * The same element and namespace pair that register gives the provider and that processPacket
	 * looks up.
	 */
	private static final String ELEMENT = "msgext";
	private static final String NAMESPACE = "urn:xmpp:message:2";

	/**
	 * One listener per partner bare address; registering again for the same partner replaces the
	 * earlier one.
	 */
	private final Map<String, ChatMsgListener> chatListeners = new ConcurrentHashMap<String, ChatMsgListener>();
	/**
	 * This manager serves as the listener's Context, so its broadcasts go out through the service.
	 */
	private final PacketListener broadcastListener = new BroadcastListener(this);

	public XmppMsgManager(WIMService service, XMPPConnection connection) {
		super(service, connection);
	}

	/** Lets received messages carry their msgext and bcext. */
	public void register() {
		// ProviderManager registrations are global, keyed by element and namespace. Calling this
		// before messages arrive makes the extensions parse into MessageExtension and
		// BroadcastBean.
		ProviderManager.addExtensionProvider(ELEMENT, NAMESPACE, new MessageExtensionProvider());
		ProviderManager.addExtensionProvider(BroadcastBean.ELEMENT, BroadcastBean.NAMESPACE, new BroadcastBeanProvider());
	}

	public void start() {
		// Removing before adding means calling start again still leaves exactly one registration
		// for each listener.
		getConnection().removePacketListener(this);
		// Chat messages come here and headline messages go to broadcastListener; other message
		// types reach neither.
		getConnection().addPacketListener(this, new MessageTypeFilter(Message.Type.chat));
		getConnection().removePacketListener(broadcastListener);
		getConnection().addPacketListener(broadcastListener, new MessageTypeFilter(Message.Type.headline));
	}

	/** Smack loads the roster at login: nothing more to load. */
	public void load() {
	}

	/** The server delivers the messages kept offline after the available presence: nothing to pull. */
	public void sync() {
	}

	public void stopListening() {
		getConnection().removePacketListener(this);
		getConnection().removePacketListener(broadcastListener);
	}

	public void registerChatListener(String partner, ChatMsgListener listener) {
		// The key must be the bare address, because sendMessage looks the listener up by the
		// receiver's bare address.
		chatListeners.put(partner, listener);
	}

	public void clearChat(String partner) {
		// Removes the entry first, then tells the listener the chat closed; a RemoteException from
		// the remote side is only logged, and the entry stays gone.
		ChatMsgListener listener = chatListeners.remove(partner);
		try {
			if (listener != null) {
				listener.onChatClosed();
			}
		} catch (RemoteException e) {
			Logger.logException(e);
		}
	}

	/**
	 * Gives the message to the chat open with partner; false when none is open.
	 */
	boolean showInChat(String partner, MessageBean bean) {
		ChatMsgListener listener = chatListeners.get(partner);
		if (listener == null) {
			return false;
		}
		try {
			listener.onMessageReceived(bean);
			return true;
		} catch (RemoteException e) {
			// A listener that throws is dropped, so later messages to this partner stop trying it.
			chatListeners.remove(partner);
			return false;
		}
	}

	/**
	 * Stores an outgoing message before it is sent; gives it an id when it has none.
	 */
	public void saveMessage(MessageBean bean) {
		// For example, a bean with an empty id gets one from CommonUtil.newMessageId. sendMessage
		// then reuses it as the packet ID, so the stored row and the sent stanza share the id that
		// updateStatus looks up.
		if (TextUtils.isEmpty(bean.getMessageId())) {
			bean.setMessageId(CommonUtil.newMessageId());
		}
		// Stored under the receiver's bare address with the resource stripped, so all messages
		// with one partner share a key whatever resource was addressed.
		service.getListener().storeMessage(StringUtils.parseBareAddress(bean.getReceiver()), bean,
				true, false, false, false);
	}

	/**
	 * Sends the message (stored first when save is set), records whether it went out and shows
	 * the new status in the open chat.
	 */
	public void sendMessage(MessageBean bean, boolean save) {
		if (save) {
			saveMessage(bean);
		}
		Message message = new Message(bean.getReceiver(), Message.Type.chat);
		if (!TextUtils.isEmpty(bean.getMessageId())) {
			// Reusing the stored id as the packet ID ties the outgoing stanza to its row.
			message.setPacketID(bean.getMessageId());
		}
		message.setBody(bean.getMessage());
		// The extension carries everything except the body: message type, sender, store and media
		// fields, which processPacket reads back on the receiving side.
		MessageExtension extension = new MessageExtension(bean.getType());
		extension.setSenderName(bean.getSenderName());
		extension.setSenderType(bean.getSenderType());
		extension.setExternalData(bean.getExternalData());
		extension.setStoreId(bean.getStoreId());
		extension.setStoreName(bean.getStoreName());
		extension.setMediaInfo(bean.getThumbUrl(), bean.getRemoteUrl(), bean.getRemoteVoiceUrl(),
				bean.getFileSize(), bean.getVoiceLength());
		message.addExtension(extension);
		// Only NotConnectedException counts as failure. The status goes to both the bean and its
		// row before the chat is told, so the chat shows what is stored.
		int status = STATUS_SENT;
		try {
			getConnection().sendPacket(message);
		} catch (NotConnectedException e) {
			Logger.logException(e);
			status = STATUS_FAILED;
		}
		bean.setStatus(status);
		messageDao.updateStatus(bean.getMessageId(), status);
		// Does nothing further when no chat with the receiver is open.
		showInChat(StringUtils.parseBareAddress(bean.getReceiver()), bean);
	}

	/**
	 * Sends a stored file message once its upload has recorded the file's URLs in its row.
	 */
	public void sendFile(FileTaskBean bean) {
		// Reloads the row by id instead of using the passed bean, so the URLs written by the
		// upload are what gets sent; an unknown id sends nothing.
		FileTaskBean task = messageDao.getFileTask(bean.getMessageId());
		if (task != null) {
			// The stored row keeps the partner in jid, which becomes the receiver. save is false
			// because the row already exists.
			task.setReceiver(task.getJid());
			sendMessage(task, false);
		}
	}

	/**
	 * Sends a broadcast extension to the chat domain, with the action as its body.
	 */
	public boolean sendBroadcast(String action, BroadcastBean bean) {
		// Addressed to the server's service name as a headline, the same message type that start
		// routes to broadcastListener on receipt.
		Message message = new Message(getConnection().getServiceName(), Message.Type.headline);
		message.setBody(action);
		message.addExtension(bean);
		try {
			getConnection().sendPacket(message);
			return true;
		} catch (NotConnectedException e) {
			Logger.logException(e);
			return false;
		}
	}

	/**
	 * A received chat message: stored, then shown in the open chat or counted unread and
	 * notified. An order message (type 6) also has the main screen sync the store's orders.
	 */
	@Override
	public void processPacket(Packet packet) {
		Message message = (Message) packet;
		// Messages without a body are ignored and never stored.
		if (message.getBody() == null) {
			return;
		}
		String partner = StringUtils.parseBareAddress(message.getFrom());
		MessageBean bean = new MessageBean();
		// Falls back to a fresh Smack packet ID, so every stored row has an id.
		bean.setMessageId(TextUtils.isEmpty(message.getPacketID()) ? Packet.nextID() : message.getPacketID());
		bean.setSender(partner);
		bean.setReceiver(StringUtils.parseBareAddress(getConnection().getUser()));
		bean.setMessage(message.getBody());
		// The time is the local receive time, and time and timestamp hold the same value.
		bean.setTime(System.currentTimeMillis());
		bean.setTimestamp(bean.getTime());
		MessageExtension extension = (MessageExtension) message.getExtension(ELEMENT, NAMESPACE);
		if (extension != null) {
			// Negative types are clamped; an extension type of -1 is stored as 0.
			bean.setType(Math.max(extension.getType(), 0));
			bean.setSenderName(extension.getSenderName());
			bean.setSenderType(extension.getSenderType());
			bean.setExternalData(extension.getExternalData());
			bean.setStoreId(extension.getStoreId());
			bean.setStoreName(extension.getStoreName());
			bean.setThumbUrl(extension.getThumbUrl());
			bean.setRemoteUrl(extension.getRemoteUrl());
			bean.setRemoteVoiceUrl(extension.getVoiceUrl());
			bean.setFileSize(extension.getFileSize());
			bean.setVoiceLength(extension.getVoiceLen());
		}
		// Stored under the sender's bare address, the same key saveMessage uses for the receiver
		// of an outgoing message, so both directions land in one conversation.
		service.getListener().storeMessage(partner, bean, false, true, true, true);
		if (bean.getType() == 6) {
			// This is the Context broadcast taking an Intent, not the XMPP sendBroadcast above; it
			// runs after the message is stored and carries the sender's store_id.
			sendBroadcast(new Intent("xunxincnt.order.arrive").putExtra("store_id", bean.getStoreId()));
		}
	}
}
