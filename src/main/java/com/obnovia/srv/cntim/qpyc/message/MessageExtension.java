/*
 * Specializes the attribute extension as element msgext in namespace urn:xmpp:message:2, mapping
 * message metadata (type, sender, store, media and external data) to fixed attribute names.
 * Setters store text through addAttribute, getters read it back through getValueByKey, and the
 * numeric getters parse that text.
 */
package com.obnovia.srv.cntim.qpyc.message;

import android.text.TextUtils;

import com.obnovia.lib.log.Logger;

public class MessageExtension extends AttributeExtension {

	public MessageExtension() {
		super("msgext", "urn:xmpp:message:2");
	}
	public MessageExtension(int type) {
		super("msgext", "urn:xmpp:message:2");
		// The type is stored as decimal text, e.g. 3 becomes "3".
		addAttribute("type", type+"");
	}
	
	public String getSenderName() {
		return getValueByKey("sender_name");
	}
	public void setSenderType(SenderType senderType) {
		addAttribute("sender_type", senderType.toString());
	}
	/**
	 * When sender_type was never set, the lookup yields "" or null, and fromString turns either
	 * into buyer.
	 */
	public SenderType getSenderType(){
		return SenderType.fromString(getValueByKey("sender_type"));
	}
	
	public void setExternalData(String extData){
		addAttribute("external_data", extData);
	}
	
	public void setStoreId(String storeId){
		addAttribute("store_id", storeId);
	}
	
	public String getStoreId(){
		return getValueByKey("store_id");
	}
	
	public void setStoreName(String storeName){
		addAttribute("store_name", storeName);
	}
	
	public String getStoreName(){
		return getValueByKey("store_name");
	}
	
	/**
	 * TextUtils.isEmpty covers both "" and null, so an unset type returns -1; non-numeric text is
	 * logged and also gives -1.
	 */
	public int getType(){
		String type=getValueByKey("type");
		if (!TextUtils.isEmpty(type)) {
			try {
				return Integer.parseInt(type);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return -1;
	}
	
	public void setSenderName(String senderName){
		addAttribute("sender_name", senderName);
	}
	
	
	/**
	 * filePath goes under voice_url and recordTime under voice_len. Sizes and lengths become
	 * decimal text, which getFileSize and getVoiceLen read back.
	 */
	public void setMediaInfo(String thumbUrl,String openUrl,String filePath,long fileSize,long recordTime){
		addAttribute("thumb_url", thumbUrl);
		addAttribute("remote_url", openUrl);
		addAttribute("file_size", fileSize+"");
		
		addAttribute("voice_url", filePath);
		addAttribute("voice_len", recordTime+"");
	}
	
	public String getThumbUrl() {
		return getValueByKey("thumb_url");
	}

	/**
	 * Returns 0 when the size is unset or unparseable, and logs parse failures.
	 */
	public long getFileSize() {
		String fileSize=getValueByKey("file_size");
		if (!TextUtils.isEmpty(fileSize)) {
			try {
				return Long.parseLong(fileSize);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return 0l;
	}

	public String getRemoteUrl() {
		return getValueByKey("remote_url");
	}


	public String getVoiceUrl() {
		return getValueByKey("voice_url");
	}
	public long getVoiceLen() {
		String voiceLen=getValueByKey("voice_len");
		if (!TextUtils.isEmpty(voiceLen)) {
			try {
				return Long.parseLong(voiceLen);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return 0l;
	}
	
	public String getExternalData() {
		return getValueByKey("external_data");
	}
	
}
