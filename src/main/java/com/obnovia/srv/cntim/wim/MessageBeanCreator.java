package com.obnovia.srv.cntim.wim;

import android.os.Parcel;
import android.os.Parcelable;

import com.obnovia.srv.cntim.qpyc.message.SenderType;

/**
 * Rebuilds a MessageBean from a Parcel. Fields are read by position, so this order and these types
 * must match what MessageBean.writeToParcel writes. A new field has to go in the same place on
 * both sides.
 */
class MessageBeanCreator implements Parcelable.Creator<MessageBean> {
	@Override
	public MessageBean createFromParcel(Parcel in) {
		MessageBean msg = new MessageBean();
		
		
		msg.setSenderId(in.readString()); //senderid
		msg.setChatterId(in.readString()); //chatterid
		msg.setChatType(in.readInt()); //chattype
		msg.setUserType(in.readString());//usertype
		msg.setToUserId(in.readString()); //touserid
		msg.setMsgType(in.readInt()); //msgtype
		msg.setSendTime(in.readLong()); //sendtime
		msg.setUnread(in.readInt()); //unread
		msg.setIsAcked(in.readInt()); //isacked
		msg.setContent(in.readString()); //content
		msg.setExtension(in.readString());//extension
		msg.setStorePath(in.readString());//storepath
		msg.setPreviewPath(in.readString());//previewpath
		msg.setFileName(in.readString());//filename
		msg.setThumbnail(in.readString());//thumbnail
		msg.setFileSize(in.readLong());//filesize
		msg.setAudioText(in.readString());//audiotext
		msg.setLeaveTime(in.readLong());//leavetime
		msg.setRemark(in.readString());//remark
		msg.setMsgId(in.readString());//msgid
		msg.setGpsInfo(in.readString());//gpsinfo

		msg.setMerchantId(in.readString());//merchantid
		msg.setAnalystCode(in.readString());//analystcode
		msg.setAnalystName(in.readString());//analystname
		// Sender type travels as a string, is converted back here and is the last field read.
		msg.setSenderType(SenderType.fromString(in.readString()));

		
		return msg;
	}

	@Override
	public MessageBean[] newArray(int size) {
		return new MessageBean[size];
	}
}
