/*
 * Holds one conversation row for the chat lists: a peer or group JID with its display data and
 * latest message. Every getter returns its field unchanged, except getTitleSuffix, which puts a
 * dash in front.
 */
package com.obnovia.lib.xxcnt.qpyc.bean;

/**
 * One conversation of the chat lists: a seller (or group) and its latest message.
 */
public class ChatItem {
	public String jid = "";
	public int type = 0; // 1 群聊
	public String title = "";
	public String name = "";
	public String role = "";
	public String icon = "";
	public String msg = "";
	public int msgType = 0;
	public long time = 0;
	public String phone = "";
	public String storeId = "";
	public String storeName = "";

	public String getJid() {
		return jid;
	}

	/** The unread counters and pins are kept under the JID. */
	public String getId() {
		return jid;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	/** The store of a conversation in the other merchants' list. */
	public String getTitlePrefix() {
		return storeName;
	}

	/**
	 * Example: title Tea gives -Tea, and an empty title still gives a lone dash.
	 */
	public String getTitleSuffix() {
		return "-" + title;
	}

	public String getName() {
		return name;
	}

	public String getRole() {
		return role;
	}

	public String getIcon() {
		return icon;
	}

	public String getMsg() {
		return msg;
	}

	public int getMsgType() {
		return msgType;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Returns the same value as getTime, so lists sorted by it are ordered by the latest message
	 * time.
	 */
	public long getSortTime() {
		return time;
	}

	public String getPhone() {
		return phone;
	}

	public String getStoreId() {
		return storeId;
	}
}
