/*
 * Reads and updates stored chat messages through the app's content resolver, using its own Context
 * only to reach that resolver. loadMessages turns the provider's message-with-sender-info rows
 * into MessageBean objects. getFileTask reads one row of the message table by _id into a
 * FileTaskBean through cursorToFileTask. updateStatus and updateValues write back to the same
 * table, matching one message by its _id. Read failures are logged and come back as an empty list
 * or null rather than an exception, and each cursor is closed in a finally block.
 */
package com.obnovia.srv.cntim.qpyc.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.wim.MessageBean;
import com.obnovia.srv.cntim.qpyc.data.MessageContract;
import com.obnovia.srv.cntim.qpyc.file.FileTaskBean;
import com.obnovia.srv.cntim.qpyc.message.SenderType;

import java.util.ArrayList;
import java.util.List;

public class MessageDao extends ContextWrapper{

    public MessageDao(Context context) {
        super(context);
    }

    /**
     * Copies the cursor's current row into a new FileTaskBean, looking each column up by name, so
     * the caller must already have positioned the cursor. A missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException, which getFileTask catches and turns
     * into null. Unlike loadMessages it reads no head_icon or alias, and the sender_type text is
     * mapped through SenderType.fromString.
     */
    private FileTaskBean cursorToFileTask(Cursor cursor) {
        FileTaskBean bean = new FileTaskBean();
        bean.setMessageId(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        bean.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
        bean.setDirection(cursor.getInt(cursor.getColumnIndexOrThrow("direction")));
        bean.setJid(cursor.getString(cursor.getColumnIndexOrThrow("jid")));
        bean.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
        bean.setType(cursor.getInt(cursor.getColumnIndexOrThrow("msg_type")));
        bean.setDialogType(cursor.getInt(cursor.getColumnIndexOrThrow("dialog_type")));
        bean.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        bean.setPid(cursor.getString(cursor.getColumnIndexOrThrow("pid")));
        bean.setGroupchatSender(cursor.getString(cursor.getColumnIndexOrThrow("groupchat_sender")));
        bean.setLocalPath(cursor.getString(cursor.getColumnIndexOrThrow("local_path")));
        bean.setThumbUrl(cursor.getString(cursor.getColumnIndexOrThrow("thumb_url")));
        bean.setRemoteUrl(cursor.getString(cursor.getColumnIndexOrThrow("remote_url")));
        bean.setRemoteVoiceUrl(cursor.getString(cursor.getColumnIndexOrThrow("voice_url")));
        bean.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
        bean.setVoiceLength(cursor.getLong(cursor.getColumnIndexOrThrow("voice_length")));
        bean.setLocalVoicePath(cursor.getString(cursor.getColumnIndexOrThrow("voice_local_path")));
        bean.setFailReason(cursor.getString(cursor.getColumnIndexOrThrow("fail_reason")));
        bean.setExternalData(cursor.getString(cursor.getColumnIndexOrThrow("external_data")));
        bean.setStoreId(cursor.getString(cursor.getColumnIndexOrThrow("store_id")));
        bean.setStoreName(cursor.getString(cursor.getColumnIndexOrThrow("store_name")));
        bean.setSenderName(cursor.getString(cursor.getColumnIndexOrThrow("sender_name")));
        bean.setSenderType(SenderType.fromString(cursor.getString(cursor.getColumnIndexOrThrow("sender_type"))));
        return bean;
    }
    
    /**
     * Returns every row the provider yields for the msgWithSenderInfo path, with from as the only
     * selection argument. The selection string is null, so how from filters rows is left to the
     * provider. Rows keep the provider's order because no sort order is passed. A null or empty
     * cursor gives an empty list, and the list holds MessageBean objects.
     */
    public List loadMessages(String from) {
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "msgWithSenderInfo");
            cursor = getContentResolver().query(uri, null, null, new String[] { from }, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Column positions are resolved once, before the loop. Any missing column throws
                // here, before a single bean is added, so the caller gets an empty list.
                int _id = cursor.getColumnIndexOrThrow("_id");
                int MESSAGE_SIZE = cursor.getColumnIndexOrThrow("message");
                int MSG_TYPE_INDEX = cursor.getColumnIndexOrThrow("msg_type");
                int DIALOG_TYPE_INDEX = cursor.getColumnIndexOrThrow("dialog_type");
                int DIRECTION_INDEX = cursor.getColumnIndexOrThrow("direction");
                int FROM_INDEX = cursor.getColumnIndexOrThrow("jid");
                int DATE_INDEX = cursor.getColumnIndexOrThrow("date");
                int MSG_STATUS_INDEX = cursor.getColumnIndexOrThrow("status");
                int GROUPCHAT_SENDER_INDEX = cursor.getColumnIndexOrThrow("groupchat_sender");
                int LOCAL_PATH_INDEX = cursor.getColumnIndexOrThrow("local_path");
                int THUMB_URL_INDEX = cursor.getColumnIndexOrThrow("thumb_url");
                int REMOTE_URL_INDEX = cursor.getColumnIndexOrThrow("remote_url");
                int VOICE_URL_INDEX = cursor.getColumnIndexOrThrow("voice_url");
                int FILESIZE_INDEX = cursor.getColumnIndexOrThrow("file_size");
                int VOICE_LENGTH_INDEX = cursor.getColumnIndexOrThrow("voice_length");
                int VOICE_LOCAL_PATH_INDEX = cursor.getColumnIndexOrThrow("voice_local_path");
                int FAIL_REASON_INDEX = cursor.getColumnIndexOrThrow("fail_reason");
                int HEAD_ICON_INDEX = cursor.getColumnIndexOrThrow("head_icon");
                int ALIAS_INDEX = cursor.getColumnIndexOrThrow("alias");
                int EXTERNAL_DATA_INDEX = cursor.getColumnIndexOrThrow("external_data");
                int STORE_ID_INDEX = cursor.getColumnIndexOrThrow("store_id");
                int STORE_NAME_INDEX = cursor.getColumnIndexOrThrow("store_name");
                int SENDER_NAME_INDEX = cursor.getColumnIndexOrThrow("sender_name");
                int SENDER_TYPE_INDEX = cursor.getColumnIndexOrThrow("sender_type");
                // The cursor starts before the first row, so the first moveToNext lands on row 0
                // and the loop ends after the last row.
                while (cursor.moveToNext()) {
                    MessageBean bean = new MessageBean();
                    bean.setMessageId(cursor.getString(_id));
                    bean.setJid(cursor.getString(FROM_INDEX));
                    bean.setType(cursor.getInt(MSG_TYPE_INDEX));
                    bean.setDialogType(cursor.getInt(DIALOG_TYPE_INDEX));
                    bean.setMessage(cursor.getString(MESSAGE_SIZE));
                    bean.setDirection(cursor.getInt(DIRECTION_INDEX));
                    bean.setTime(cursor.getLong(DATE_INDEX));
                    bean.setStatus(cursor.getInt(MSG_STATUS_INDEX));
                    bean.setGroupchatSender(cursor.getString(GROUPCHAT_SENDER_INDEX));
                    bean.setLocalPath(cursor.getString(LOCAL_PATH_INDEX));
                    bean.setThumbUrl(cursor.getString(THUMB_URL_INDEX));
                    bean.setRemoteUrl(cursor.getString(REMOTE_URL_INDEX));
                    bean.setRemoteVoiceUrl(cursor.getString(VOICE_URL_INDEX));
                    bean.setFileSize(cursor.getLong(FILESIZE_INDEX));
                    bean.setVoiceLength(cursor.getLong(VOICE_LENGTH_INDEX));
                    bean.setLocalVoicePath(cursor.getString(VOICE_LOCAL_PATH_INDEX));
                    bean.setFailReason(cursor.getString(FAIL_REASON_INDEX));
                    bean.setHeadIcon(cursor.getString(HEAD_ICON_INDEX));
                    bean.setAlias(cursor.getString(ALIAS_INDEX));
                    bean.setExternalData(cursor.getString(EXTERNAL_DATA_INDEX));
                    bean.setStoreId(cursor.getString(STORE_ID_INDEX));
                    bean.setStoreName(cursor.getString(STORE_NAME_INDEX));
                    bean.setSenderName(cursor.getString(SENDER_NAME_INDEX));
                    bean.setSenderType(SenderType.fromString(cursor.getString(SENDER_TYPE_INDEX)));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // A failed read and an empty result both reach the caller as a list; beans built
            // before the exception are still returned, and only the log shows the failure.
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 更新存储的消息状态
     */
    public boolean updateStatus(String cid, int status) {
        // Writes only the status column of the row whose _id equals cid. The result is true when
        // the resolver reports at least one changed row, so an unknown cid gives false.
        ContentValues values = new ContentValues();
        values.put("status", status);
        return getContentResolver().update(MessageContract.CONTENT_URI, values,
                "_id = ? ", new String[] { cid }) > 0;
    }
    
    /**
     * Uses the same _id match and the same true-when-changed result as updateStatus, but writes
     * whatever columns and values the caller puts in values.
     */
    public boolean updateValues(String cid, ContentValues values) {
        return getContentResolver().update(MessageContract.CONTENT_URI, values,
                "_id = ? ", new String[] { cid }) > 0;
    }

    /**
     * Reads the message with the MessageContract.COLUMNS projection and maps only the first
     * matching row through cursorToFileTask. Returns null when the cursor is null or empty, or
     * when the query or the mapping throws; an exception is logged first.
     */
    public FileTaskBean getFileTask(String cid) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    MessageContract.CONTENT_URI,
                    MessageContract.COLUMNS,
                    "_id = ?",
                    new String[] { cid }, null);
            if (cursor != null && cursor.moveToFirst()) {
                FileTaskBean task = cursorToFileTask(cursor);
                return task;
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
