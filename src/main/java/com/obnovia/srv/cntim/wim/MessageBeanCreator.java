/*
 * Rebuilds a MessageBean from a Parcel by reading its fields one after another, each into its
 * setter. A Parcel stores values without names, so these reads must keep exactly the order and
 * types the writer used. Inserting, dropping or reordering one read shifts every later field.
 * newArray only allocates the typed array Android needs for arrays of this type.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnovia.srv.cntim.qpyc.message.SenderType;

class MessageBeanCreator implements Parcelable.Creator<MessageBean> {
	@Override
	public MessageBean createFromParcel(Parcel in) {
		// Starts from a fresh bean; every field set below is overwritten from the parcel.
		MessageBean msg = new MessageBean();
		
		
		msg.setSender(in.readString());
		msg.setReceiver(in.readString());
		msg.setType(in.readInt());
		msg.setMessage(in.readString());
		msg.setMessageId(in.readString());
		msg.setDirection(in.readInt());
		msg.setTime(in.readLong());
		msg.setRead(in.readInt());
		msg.setDeliveryState(in.readInt());
		msg.setExtraA(in.readString());
		msg.setLocalPath(in.readString());
		msg.setLocalVoicePath(in.readString());
		msg.setThumbUrl(in.readString());
		msg.setRemoteUrl(in.readString());
		msg.setRemoteVoiceUrl(in.readString());
		msg.setTimestamp(in.readLong());
		msg.setRemoteFileId(in.readString());
		msg.setVoiceLength(in.readLong());
		msg.setExtraB(in.readString());
		msg.setExtraC(in.readString());
		msg.setExternalData(in.readString());

		msg.setExtraD(in.readString());
		msg.setExtraE(in.readString());
		msg.setExtraF(in.readString());
		// Sender type travels as a string and is converted back here.
		msg.setSenderType(SenderType.fromString(in.readString()));
		msg.setJid(in.readString());
		msg.setStatus(in.readInt());
		msg.setDialogType(in.readInt());
		msg.setGroupchatSender(in.readString());
		// Long fields such as time, timestamp, voice length and file size must be read with
		// readLong; reading one as an int would misalign every field after it.
		msg.setFileSize(in.readLong());
		msg.setFailReason(in.readString());
		msg.setHeadIcon(in.readString());
		msg.setAlias(in.readString());
		msg.setStoreId(in.readString());
		msg.setStoreName(in.readString());
		msg.setSenderName(in.readString());

		
		return msg;
	}

	@Override
	public MessageBean[] newArray(int size) {
		return new MessageBean[size];
	}
}
