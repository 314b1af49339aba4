/*
 * Content URI and column names for the provider's message table.
 */
package com.obnovia.srv.cntim.qpyc.data;

import android.net.Uri;

/**
 * 聊天信息列表契约
 */
public class MessageContract {

    /**
     * Matches the provider's message path; with a numeric id appended it matches message/#.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.qpyc.provider.IM/message");

    /**
     * Names the same 23 columns the message table is created with, in a different order.
     */
    public static final String[] COLUMNS = {"_id",
            "date",
            "direction",
            "jid",
            "message",
            "msg_type",
            "dialog_type",
            "status",
            "pid",
            "groupchat_sender",
            "local_path",
            "thumb_url",
            "remote_url",
            "voice_url",
            "fail_reason",
            "file_size",
            "voice_length",
            "voice_local_path",
            "external_data",
            "store_id",
            "store_name",
            "sender_name",
            "sender_type",
    };
}
