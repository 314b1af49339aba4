/*
 * Holds one chat message as a plain value that can be parcelled between components and partly
 * turned into JSON. Two conversions exist: toJson and the JSONObject constructor exchange the nine
 * content fields (type, text, external data, image and voice paths and urls, voice length,
 * thumbnail), while writeToParcel writes all 36 conversation and delivery values. Accessors only
 * read or store fields, with no checks, and getContent/setContent, setExtra and
 * getFilePath/setFilePath reach the same fields as message, externalData and localPath.
 */
package com.obnovia.srv.cntim.wim;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obnovia.srv.cntim.qpyc.message.SenderType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息发送和接收的消息实体
 */
public class MessageBean implements Parcelable {

	/**
	 * Text fields start as "" rather than null, so a new bean's getters return empty strings until
	 * a setter stores something else, null included.
	 */
	private String sender = ""; // 发送者
	private String receiver = ""; // 接受 者
	private int type = 0; // 消息类型
	private String message = ""; // 消息内容
	private String messageId = ""; // 消息Id
	/**
	 * Direction starts at 1, while every other number starts at 0.
	 */
	private int direction = 1; // 消息方向
	private long time = 0; // 消息事件发生时间
	private int read = 0; // 消息是否已读
	private int deliveryState = 0; // 消息是否送达
	private String extraA = "";
	private String localPath = ""; // 本地图片路径
	private String localVoicePath = ""; // 本地语音路径
	private String thumbUrl = "";
	private String remoteUrl = ""; // 远程拉大图路径
	private String remoteVoiceUrl = ""; // 远程语音路径
	private long timestamp = 0; // 时间戳
	private String remoteFileId = "";
	private long voiceLength = 0; // 音频的时间长度
	private String extraB = "";
	private String extraC = "";
	private String externalData = ""; // 扩展文本字段
	private String extraD = "";
	private String extraE = "";
	private String extraF = "";
	/**
	 * The buyer default gives writeToParcel a non-null sender type on a freshly built bean.
	 */
	private SenderType senderType = SenderType.buyer;
	private String jid = ""; // 会话对方的 JID (message.jid)
	private int status = 0; // 发送状态
	private int dialogType = 0; // 1 为群聊
	private String groupchatSender = "";
	private long fileSize = 0;
	private String failReason = "";
	private String headIcon = "";
	private String alias = "";
	private String storeId = "";
	private String storeName = "";
	private String senderName = "";
	/**
	 * The nickname has only a setter and is written by neither toJson nor writeToParcel, so it
	 * stays inside this object.
	 */
	private String nickname = ""; // 发送者昵称
	
	public MessageBean() {

	}

	/**
	 * Reads only the nine keys that toJson writes; a key that is absent or holds JSON null leaves
	 * the field's default. Example: {"message":"hi","type":2} gives message "hi", type 2 and "" or
	 * 0 everywhere else.
	 */
	public MessageBean(JSONObject obj) {
		// One try covers every read: if one getter throws, such as getInt on "type" holding "abc",
		// the keys after it are skipped, those before it keep their values, and the exception is
		// only printed.
		try {
			if(!obj.isNull("message")){
				message = obj.getString("message");
			}
			if(!obj.isNull("type")){
				type = obj.getInt("type");
			}
			if(!obj.isNull("external_data")){
				externalData = obj.getString("external_data");
			}
			if(!obj.isNull("localPath")){
				localPath = obj.getString("localPath");
			}
			if(!obj.isNull("remoteUrl")){
				remoteUrl = obj.getString("remoteUrl");
			}
			if(!obj.isNull("localVoicePath")){
				localVoicePath = obj.getString("localVoicePath");
			}
			if(!obj.isNull("voiceLength")){
				voiceLength = obj.getLong("voiceLength");
			}
			if(!obj.isNull("remoteVoiceUrl")){
				remoteVoiceUrl = obj.getString("remoteVoiceUrl");
			}
			if(!obj.isNull("thumbUrl")){
				thumbUrl = obj.getString("thumbUrl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the same nine keys the JSON constructor reads, so new MessageBean(new
	 * JSONObject(b.toJson())) restores those nine fields and leaves every other field at its
	 * default.
	 */
	public String toJson() {
		JSONObject obj = new JSONObject();

		try {
			obj.put("type", type);
			obj.put("message", message);
			obj.put("localPath", localPath);
			obj.put("remoteUrl", remoteUrl);
			obj.put("external_data", externalData);
			obj.put("localVoicePath", localVoicePath);
			obj.put("voiceLength", voiceLength);
			obj.put("remoteVoiceUrl", remoteVoiceUrl);
			obj.put("thumbUrl", thumbUrl);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// On a put failure, the keys stored so far are still returned as text.
		return obj.toString();
	}

	/**
	 * Parcel uses this creator to rebuild beans, so its reads must follow the order of
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<MessageBean> CREATOR = new MessageBeanCreator();

	@Override
	public int describeContents() {
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * This is the wire order of 36 values, senderType (as its name string) then the conversation
	 * fields from jid to senderName. Any reader
	 * must consume the same values in the same order. senderType must not be null, or toString
	 * throws here.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A field holding null is written as a null string, which Parcel.readString gives back as
		// null.
		dest.writeString(sender);
		dest.writeString(receiver);
		dest.writeInt(type);
		dest.writeString(message);
		dest.writeString(messageId);
		dest.writeInt(direction);
		dest.writeLong(time);
		dest.writeInt(read);
		dest.writeInt(deliveryState);
		dest.writeString(extraA);
		dest.writeString(localPath);
		dest.writeString(localVoicePath);
		dest.writeString(thumbUrl);
		dest.writeString(remoteUrl);
		dest.writeString(remoteVoiceUrl);
		dest.writeLong(timestamp);
		dest.writeString(remoteFileId);
		dest.writeLong(voiceLength);
		dest.writeString(extraB);
		dest.writeString(extraC);
		dest.writeString(externalData);
		dest.writeString(extraD);
		dest.writeString(extraE);
		dest.writeString(extraF);
		dest.writeString(senderType.toString());
		dest.writeString(jid);
		dest.writeInt(status);
		dest.writeInt(dialogType);
		dest.writeString(groupchatSender);
		dest.writeLong(fileSize);
		dest.writeString(failReason);
		dest.writeString(headIcon);
		dest.writeString(alias);
		dest.writeString(storeId);
		dest.writeString(storeName);
		dest.writeString(senderName);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setSenderType(SenderType senderType) {
		this.senderType = senderType;
	}

	public void setLocalVoicePath(String localVoicePath) {
		this.localVoicePath = localVoicePath;
	}

	public String getLocalVoicePath() {
		return localVoicePath;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setRemoteVoiceUrl(String remoteVoiceUrl) {
		this.remoteVoiceUrl = remoteVoiceUrl;
	}

	public String getRemoteVoiceUrl() {
		return remoteVoiceUrl;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setVoiceLength(long voiceLength) {
		this.voiceLength = voiceLength;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSender() {
		return sender;
	}

	public void setDeliveryState(int deliveryState) {
		this.deliveryState = deliveryState;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getDirection() {
		return direction;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public long getTime() {
		return time;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public int getRead() {
		return read;
	}

	public void setExternalData(String externalData) {
		this.externalData = externalData;
	}

	public int getDeliveryState() {
		return deliveryState;
	}

	public void setRemoteFileId(String remoteFileId) {
		this.remoteFileId = remoteFileId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setExtraA(String extraA) {
		this.extraA = extraA;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setExtraB(String extraB) {
		this.extraB = extraB;
	}

	/**
	 * Prefers the thumbnail and falls back to the full-size url when the thumbnail is null or
	 * empty; thumbUrl "" with remoteUrl "a.jpg" returns "a.jpg".
	 */
	public String getImageUrl() {
		if (!TextUtils.isEmpty(thumbUrl)) {
			return thumbUrl;
		}

		return remoteUrl;
	}

	public void setExtraC(String extraC) {
		this.extraC = extraC;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setExtraD(String extraD) {
		this.extraD = extraD;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setExtraE(String extraE) {
		this.extraE = extraE;
	}

	public String getExternalData() {
		return externalData;
	}

	public void setExtraF(String extraF) {
		this.extraF = extraF;
	}

	public String getRemoteFileId() {
		return remoteFileId;
	}

	public String getExtraA() {
		return extraA;
	}

	public long getVoiceLength() {
		return voiceLength;
	}

	public String getExtraD() {
		return extraD;
	}

	public String getExtraE() {
		return extraE;
	}

	public String getExtraF() {
		return extraF;
	}

	public SenderType getSenderType() {
		return senderType;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public String getGroupchatSender() {
		return groupchatSender;
	}

	public void setGroupchatSender(String groupchatSender) {
		this.groupchatSender = groupchatSender;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	/** The chat screens and the screens that send order/goods notices name the text "content". */
	public String getContent() {
		return message;
	}

	/**
	 * Writes the same field as setMessage, so the text also shows in getMessage and in toJson's
	 * "message" key.
	 */
	public void setContent(String content) {
		this.message = content;
	}

	/** A message's JSON payload (location, goods, order) travels as its external data. */
	public void setExtra(String extra) {
		// The same field as setExternalData; it goes out as "external_data" in toJson.
		this.externalData = extra;
	}

	/** The local file of an outgoing image, video or voice message. */
	public String getFilePath() {
		return localPath;
	}

	/**
	 * Writes the same field as setLocalPath, so the path also goes out as "localPath" in toJson.
	 */
	public void setFilePath(String filePath) {
		this.localPath = filePath;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
