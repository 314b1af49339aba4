/*
 * Fills a ChatItem from a search hit, so the history list can show a single stored message like a
 * conversation row. Each setter writes an inherited ChatItem field (jid, msg, time, title, name,
 * storeId, storeName, icon). remark and label are the only fields it adds.
 */
package com.obnovia.lib.xxcnt.qpyc.model;

import com.obnovia.lib.xxcnt.qpyc.bean.ChatItem;

/**
 * A chat-history search hit: one stored message and the conversation it belongs to. It is a
 * ChatItem so the history list (ChatHistoryAdapter) shows it like a conversation row.
 */
public class MessageItem extends ChatItem {
	/**
	 * Both start as empty strings rather than null, so a hit with no remark or label still holds a
	 * string.
	 */
	public String remark = "";
	public String label = "";

	/**
	 * Returns the inherited msg field, which setMessage fills.
	 */
	public String getContent() {
		return msg;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setMessage(String message) {
		this.msg = message;
	}

	public void setDate(long date) {
		this.time = date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * The head image is stored in ChatItem's icon field.
	 */
	public void setHeadImage(String headImage) {
		this.icon = headImage;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
