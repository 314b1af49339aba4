/*
 * Stores chat messages and raises one status-bar notification per category, the name
 * CommonUtil.parseName takes from a message jid. storeMessage inserts the row and hands it to the
 * roster's open chat when asked; otherwise it bumps the shared-preference unread counters and
 * calls showNotification. showNotification fixes the category's id, then buildNotification counts
 * the message in the in-memory unread map and rebuilds the shared notification field, which is
 * posted right after. A build must therefore come before each notify. cancelNotification and
 * clearUnread restart a category's count at one.
 */
package com.obnovia.srv.cntim.qpyc.message2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.text.TextUtils;

import com.obnovia.lib.util.CommonUtil;
import com.obnovia.srv.cntim.wim.Drawables;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.wim.Strings;
import com.obnovia.srv.cntim.wim.WIMService;
import com.obnovia.srv.cntim.qpyc.data.MessageContract;
import com.obnovia.srv.cntim.qpyc.message.SenderType;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class MessageNotifier extends ContextWrapper{
	private NotificationManager notificationManager;
	private Notification notification;
	private Intent intent;
	
	/**
	 * 每个人发送的未读消息
	 */
	private Map unreadCounts = new HashMap(2);
	
	/**
	 * 每个人对应的通知id
	 */
	private Map notificationIds = new HashMap(2);
	/**
	 * 记录通知到第几条了
	 */
	private int notificationCounter = 2;
	
	protected static int baseId = 1;
	
	private WIMService service;
	
	protected AppSettings settings;
	
	protected PowerManager.WakeLock wakeLock;
	
	private NoticeReadReceiver readReceiver;
	
	/**
	 * Registers readReceiver for xunxincnt.notice.read as soon as the notifier exists; the
	 * overridden unregisterReceiver removes it again.
	 */
	public MessageNotifier(WIMService context) {
		super(context);
		this.service = context;
		initSystemServices();
		settings = AppSettings.getInstance();
		
		readReceiver = new NoticeReadReceiver(this);
		IntentFilter readerFilter = new IntentFilter();
		readerFilter.addAction("xunxincnt.notice.read");
		registerReceiver(readReceiver, readerFilter);
	}
	
	private void initSystemServices() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		intent = new Intent("com.obnovia.cntim.intent.notification");
	}
	
	/**
	 * Creates and acquires a wake lock only when none is held. releaseWakeLock releases it and
	 * clears the field, so the next call makes a new one.
	 */
	private void acquireWakeLock() {
		if(wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK,
				"PostLocationService");
			if(null!=wakeLock){
			    wakeLock.acquire();
			}
		}
	}
	
	private void releaseWakeLock() {
		if(wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	/**
	 * Sets the defaults of the current notification field, so it must run after that field is
	 * built. Lights are used only when neither sound nor vibration is enabled, one of those when a
	 * single setting is on, and sound with vibration when both are on. Each assignment replaces
	 * the previous one rather than adding to it.
	 */
	public void updateDefaults() {
		notification.defaults = Notification.DEFAULT_LIGHTS;
        if (settings.isNotifySound()) {
        	notification.defaults = Notification.DEFAULT_SOUND;
        }
        if (settings.isVibraNotify()) {
        	notification.defaults = Notification.DEFAULT_VIBRATE;
        }
        if (settings.isNotifySound() && settings.isVibraNotify()) {
        	notification.defaults = Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
        }
	}
	
	public void clearUnread(String jid){
		unreadCounts.remove(jid);
	}
	
	/**
     * Show new incoming message on notification bar
     * 
     * @param jid
     * @param msg
     * @param showNotify 是否启用通知栏
     */
	public void showNotification(String jid,MessageBean msg,boolean showNotify, boolean notifySound, boolean notifyVibrate, boolean updateTicker) {
        if (showNotify) {
			acquireWakeLock();
			
			//统一归类
			String category = CommonUtil.parseName(msg.getJid());
			// The id is assigned before building, so buildNotification uses it as the category's
			// own PendingIntent request code.
			int notificationId;
			if (notificationIds.containsKey(category)) {
				notificationId = (Integer) notificationIds.get(category);
			} else {
				// The counter starts at 2, so the first new category gets id 3 and the next gets
				// 4. Ids are never reused, because entries are never removed from notificationIds.
				notificationCounter++;
				notificationId = notificationCounter;
				notificationIds.put(category, notificationId);
			}
			buildNotification(category,jid,msg,updateTicker);
			notificationManager.notify(notificationId, notification);
			
			releaseWakeLock();
		}
    }

	
	/**
	 * Counts one more unread message for the category and builds its notification into the
	 * notification field without posting it. The title is the sender name, or the category when
	 * that name is empty or the text null, with the store name put in front for seller messages.
	 * Type 0 bodies get emoji codes turned into labels; if that throws, the raw body is kept.
	 */
	public void buildNotification(String category,String jid,MessageBean msg, boolean updateTicker) {
		
		String body = msg.getMessage();
		int unreadCount = 0;
		if(unreadCounts.containsKey(category)){
			unreadCount = (Integer) unreadCounts.get(category);
		}
		unreadCount++;
		unreadCounts.put(category, unreadCount);
		
		String title = msg.getSenderName();
		if(TextUtils.isEmpty(title)||title.equals("null")){
		    title=category;
		}
		if(msg.getSenderType()==SenderType.seller){
		    title = msg.getStoreName()+title;
		}
		
	    if(msg.getType()==0){//转化表情.
	        try {
                body=EmojiParser.replaceEmoji(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }
		String alert = getString(Strings.notification_message,title);
		alert += "("+unreadCount+"条新消息)";
		// This first Notification only carries the defaults set by updateDefaults into the builder
		// call below, which then replaces it.
		notification = new Notification(Drawables.logo, alert, System.currentTimeMillis());
		
		updateDefaults();
		
		// The category's id is the PendingIntent request code, so FLAG_UPDATE_CURRENT refreshes
		// only that category's intent extras. A category without an id yet would use 0.
		int id = 0;
		if (notificationIds.containsKey(category)) {
			id = (Integer) notificationIds.get(category);
		}
		
		intent.putExtra("store_id", msg.getStoreId());
		intent.putExtra("jid", msg.getJid());
		intent.putExtra("title", title);
		intent.putExtra("type", msg.getType());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent,
		    PendingIntent.FLAG_UPDATE_CURRENT);
		notification = new Notification.Builder(this).setSmallIcon(Drawables.logo).setTicker(alert)
				.setContentTitle(alert).setContentText(body).setContentIntent(contentIntent)
				.setDefaults(notification.defaults).build();
		
		// The badge number is set only from the second unread message on, and FLAG_AUTO_CANCEL
		// removes the notification when it is tapped.
		if (unreadCount > 1)
			notification.number = unreadCount;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}
	
	/**
	 * Stores one message of the conversation with partner (a bare JID) in the message table.
	 * isMine marks it outgoing; render hands it to the open chat with partner; unread counts it
	 * in the unread badges and allowed shows a notification, both only when no chat took it.
	 */
	public void storeMessage(String partner, MessageBean bean, boolean isMine, boolean render,
			boolean allowed, boolean unread) {
		// Direction 1 marks outgoing and 0 incoming. The insert comes before the chat check, so
		// every message is stored even when a chat shows it.
		bean.setJid(partner);
		bean.setDirection(isMine ? 1 : 0);
		ContentValues values = new ContentValues();
		values.put("_id", bean.getMessageId());
		values.put("date", bean.getTime());
		values.put("direction", bean.getDirection());
		values.put("jid", partner);
		values.put("message", bean.getMessage());
		values.put("status", bean.getStatus());
		values.put("msg_type", bean.getType());
		values.put("dialog_type", bean.getDialogType());
		values.put("groupchat_sender", bean.getGroupchatSender());
		values.put("local_path", bean.getLocalPath());
		values.put("thumb_url", bean.getThumbUrl());
		values.put("remote_url", bean.getRemoteUrl());
		values.put("voice_url", bean.getRemoteVoiceUrl());
		values.put("fail_reason", bean.getFailReason());
		values.put("file_size", bean.getFileSize());
		values.put("voice_length", bean.getVoiceLength());
		values.put("voice_local_path", bean.getLocalVoicePath());
		values.put("external_data", bean.getExternalData());
		values.put("store_id", bean.getStoreId());
		values.put("store_name", bean.getStoreName());
		values.put("sender_name", bean.getSenderName());
		values.put("sender_type", bean.getSenderType().toString());
		getContentResolver().insert(MessageContract.CONTENT_URI, values);
		if (render && service.getRoster().showInChat(partner, bean)) {
			return;
		}
		if (unread) {
			countUnread(partner, bean.getStoreId());
		}
		if (allowed) {
			showNotification(partner, bean, true, true, true, true);
		}
	}

	/**
	 * Adds one to the unread counts the chat screens read (per partner, per store and in total)
	 * and tells them with xunxincnt.notice.arrive.
	 */
	private void countUnread(String partner, String storeId) {
		// The counters live in one preference file per user id, opened multi-process. Keys are the
		// parsed partner name, storeId plus the store id, and summsg for the total. commit writes
		// synchronously, so the new values are stored before the arrive broadcast goes out.
		SharedPreferences prefs = getSharedPreferences("NoticeCnt" + settings.getUserId(),
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		String key = CommonUtil.parseName(partner);
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1)
				.putInt("storeId" + storeId, prefs.getInt("storeId" + storeId, 0) + 1)
				.putInt("summsg", prefs.getInt("summsg", 0) + 1).commit();
		sendBroadcast(new Intent("xunxincnt.notice.arrive").putExtra("store_id", storeId));
	}

	/**
	 * Does nothing for a category that was never notified. Otherwise it resets that category's
	 * unread count and removes its notification, keeping its id for reuse.
	 */
	public void cancelNotification(String category) {
		if (notificationIds.containsKey(category)) {
			clearUnread(category);
			int notificationId = (Integer) notificationIds.get(category);
			notificationManager.cancel(notificationId);
		}
	}
	
	/**
	 * Also unregisters readReceiver on every call. The platform throws IllegalArgumentException
	 * for a receiver that is no longer registered, so a second call fails.
	 */
	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		super.unregisterReceiver(receiver);
		super.unregisterReceiver(readReceiver);
	}
}
