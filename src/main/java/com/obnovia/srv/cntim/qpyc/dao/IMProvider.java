/*
 * Gives other components access to the per-user chat database through content URIs. URI_MATCHER
 * turns each URI into a code for the roster, message, muc_group or muc_user table, or for one of
 * three read-only joined views. Every operation first asks getDatabase for the handle cached by
 * MessageDatabaseHelper, and returns null or 0 when no user database can be opened. insert, update
 * and delete each work on a single table, then notify that table's contract URI with the returned
 * number appended. query attaches the request URI to the cursor it returns. applyBatch runs a
 * batch of these calls inside one transaction on the same handle.
 */
package com.obnovia.srv.cntim.qpyc.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.data.MessageContract;
import com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper;
import com.obnovia.srv.cntim.qpyc.data.MucGroupContract;
import com.obnovia.srv.cntim.qpyc.data.MucUserContract;
import com.obnovia.srv.cntim.qpyc.data.RosterContract;

import java.util.ArrayList;

/**
 * IM聊天记录内容提供器
 */
public class IMProvider extends ContentProvider {
    /**
     * 内容标识
     */
    public static String authority = "";

    /**
     * 内容统一定位符
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.qpyc.provider.IM");

    /**
     * Unknown paths and other authorities match to NO_MATCH, which falls into the default branch
     * of every switch below.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * These are the codes URI_MATCHER returns and each operation switches on; the _ROW codes are
     * for paths that end in a numeric row id.
     */
    private static final int URI_ROSTER = 1;

    private static final int URI_ROSTER_ROW = 2;

    private static final int URI_MESSAGE = 3;

    private static final int URI_MESSAGE_ROW = 4;

    private static final int URI_MUC_GROUP = 6;

    private static final int URI_ONCE_MUC_GROUP = 7;

    private static final int URI_MUC_USER = 8;

    private static final int URI_DIALOG_LIST = 105;

    private static final int URI_MESSAGEDISPLAY_LIST = 201;

    private static final int URI_MESSAGE_GROUP_MEMBER = 301;

    static {

        // The authority written here equals the one in CONTENT_URI and in each contract class, so
        // URIs built from those contracts match these paths; "#" accepts digits only, so
        // roster/abc matches nothing.
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "roster", URI_ROSTER);
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "roster/#", URI_ROSTER_ROW);
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "message", URI_MESSAGE);
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "message/#", URI_MESSAGE_ROW);
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "dialogList", URI_DIALOG_LIST);
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "muc_group", URI_MUC_GROUP);
        // An insert through this path adds a muc_group row only when no row with the same jid
        // exists, whereas the muc_group path always inserts.
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "ADD_MUC_GROUP_ONNO", URI_ONCE_MUC_GROUP);
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "muc_user", URI_MUC_USER);
        // msgWithSenderInfo, dialogList and groupMember are served by query alone, which builds
        // joined SQL for them; delete and update throw for them and insert returns null.
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "msgWithSenderInfo", URI_MESSAGEDISPLAY_LIST);
        URI_MATCHER.addURI("com.obnovia.srv.cntim.qpyc.provider.IM", "groupMember", URI_MESSAGE_GROUP_MEMBER);

    }

    /**
     * 获取数据库
     *
     * @return 读取的数据库
     */
    private SQLiteDatabase getDatabase() {
        // Returns null before any login, because the helper is only created once AppSettings holds
        // a non-empty username, which names the database file.
        MessageDatabaseHelper dbHelper = MessageDatabaseHelper.getInstance(getContext());
        if (dbHelper == null) {
            return null;// 用户名没有初始化成功
        }
        SQLiteDatabase db = dbHelper.openDatabase();
        // A handle that did not open is only logged and is still returned as is.
        if (db == null || !db.isOpen()) {
            Logger.info("IMProvider", "打开数据库失败");
        }
        return db;
    }

    /**
     * super.applyBatch applies each operation through this provider's own insert, update and
     * delete, so they all write through the one handle held here. If any operation throws,
     * setTransactionSuccessful is skipped, endTransaction rolls every change back and the
     * exception reaches the caller. With no database the batch is not run and null is returned.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }

        ContentProviderResult[] results;
        // The transaction is begun on the same cached handle that the operations later use, which
        // is what places all of them inside it.
        db.beginTransaction();
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so it ends the transaction on both success and
            // failure and the shared handle is never left inside an open transaction.
            db.endTransaction();
        }
        return results;
    }

    /**
     * Returns the number of rows removed. With no database it returns 0 before the URI is checked,
     * so an unsupported URI only throws IllegalArgumentException once a database is open.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int match = URI_MATCHER.match(uri);
        int result = 0;

        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        } else {

            switch (match) {
                case URI_ROSTER:
                    result = db.delete("roster", selection, selectionArgs);
                    // Observers are told only when something was deleted. The URI passed to
                    // notifyChange is the contract URI with the deleted-row count appended: 3
                    // deleted rows give .../roster/3. Cursors watching .../roster still receive
                    // it, because setNotificationUri also listens to descendants.
                    if (result > 0) {
                        Uri accountUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, result);
                        getContext().getContentResolver().notifyChange(accountUri, null);
                    }
                    break;
                case URI_ROSTER_ROW:
                    // Segment 1 of roster/7 is "7". The id is placed before the caller's
                    // selection, and the parentheses stop an OR in the selection from widening the
                    // match: selection "alias=?" gives "_id=7 AND (alias=?)".
                    String id = uri.getPathSegments().get(1);
                    String where = TextUtils.isEmpty(selection) ? "_id=" + id : "_id=" + id + " AND (" + selection + ")";
                    result = db.delete("roster", where, selectionArgs);
                    if (result > 0) {
                        Uri accountUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, result);
                        getContext().getContentResolver().notifyChange(accountUri, null);
                    }
                    break;

                case URI_MESSAGE:
                    result = db.delete("message", selection, selectionArgs);
                    if (result > 0) {
                        Uri accountUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, result);
                        getContext().getContentResolver().notifyChange(accountUri, null);
                    }
                    break;

                case URI_MESSAGE_ROW:
                    // The row filter is built the same way as in the roster row case, applied to
                    // the message table.
                    String id2 = uri.getPathSegments().get(1);
                    String where2 = TextUtils.isEmpty(selection) ? "_id=" + id2 : "_id=" + id2 + " AND (" + selection + ")";
                    result = db.delete("message", where2, selectionArgs);
                    if (result > 0) {
                        Uri accountUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, result);
                        getContext().getContentResolver().notifyChange(accountUri, null);
                    }
                    break;

                case URI_MUC_GROUP:
                    result = db.delete("muc_group", selection, selectionArgs);
                    if (result > 0) {
                        Uri accountUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, result);
                        getContext().getContentResolver().notifyChange(accountUri, null);
                    }
                    break;

                case URI_MUC_USER:
                    result = db.delete("muc_user", selection, selectionArgs);
                    if (result > 0) {
                        Uri accountUri = ContentUris.withAppendedId(MucUserContract.CONTENT_URI, result);
                        getContext().getContentResolver().notifyChange(accountUri, null);
                    }
                    break;

                default:
                    throw new IllegalArgumentException("Cannot delete from uri: " + uri);
            }
            return result;
        }

    }

    /**
     * Gives MIME types for roster and message URIs only: directory types for the table paths and
     * item types for the /# paths. Every other code, including those query accepts, throws
     * IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {

        int match = URI_MATCHER.match(uri);

        switch (match) {
            case URI_ROSTER:
                return "vnd.android.cursor.dir/vnd.XunXinCnt.roster";

            case URI_ROSTER_ROW:
                return "vnd.android.cursor.item/vnd.XunXinCnt.roster";

            case URI_MESSAGE:
                return "vnd.android.cursor.dir/vnd.XunXin.message";

            case URI_MESSAGE_ROW:
                return "vnd.android.cursor.item/vnd.XunXin.message";

            default:
                throw new IllegalArgumentException("Unknown uri");
        }

    }

    /**
     * Inserts one row into the table chosen by the URI and returns the contract URI with the new
     * row id appended. It returns null when there is no database, when the insert fails, or when
     * the URI is not an insertable path.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URI_MATCHER.match(uri);
        Uri accountUri = null;

        SQLiteDatabase db = getDatabase();
        if (db == null) {
            Log.e("db", "error");
            return null;
        }

        switch (match) {
            case URI_ROSTER:
                // The second argument names the column SQLite sets to NULL when values is empty,
                // so an empty insert still produces a row. insert returns -1 on failure, which
                // leads to a null result. Because roster.jid is UNIQUE ON CONFLICT REPLACE,
                // inserting a jid that already exists replaces that row.
                long id = db.insert("roster", "jid", values);
                if (id > -1) {
                    accountUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                } else {
                    accountUri = null;
                }
                break;

            case URI_MESSAGE:
                // The message table's _id is TEXT, so the returned id is SQLite's rowid, not the
                // _id value stored in values.
                long id2 = db.insert("message", "date", values);
                if (id2 > -1) {
                    accountUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, id2);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                } else {
                    accountUri = null;
                }
                break;

            case URI_MUC_GROUP:
                long roomId3 = db.insert("muc_group", "jid", values);
                if (roomId3 > -1) {
                    accountUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, roomId3);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                } else {
                    accountUri = null;
                }
                break;

            case URI_ONCE_MUC_GROUP:
                // String.valueOf turns a missing jid into the text "null", which is then looked up
                // as a literal jid.
                Cursor cursor = db.rawQuery("select _id from muc_group where jid=?",
                        new String[]{String.valueOf(values.getAsString("jid"))});
                // If any row already has this jid, nothing is inserted, no change is notified and
                // null is returned, which is the same result as a failed insert.
                if (cursor != null && cursor.getCount() != 0) {// 当群组已经存在时就不进行插入
                    cursor.close();
                    accountUri = null;
                } else {
                    cursor.close();
                    long roomId4 = db.insert("muc_group", "jid", values);
                    if (roomId4 > -1) {
                        accountUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, roomId4);
                        getContext().getContentResolver().notifyChange(accountUri, null);
                    } else {
                        accountUri = null;
                    }
                }

                break;

            case URI_MUC_USER:
                long romId = db.insert("muc_user", "jid", values);
                if (romId > -1) {
                    accountUri = ContentUris.withAppendedId(MucUserContract.CONTENT_URI, romId);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                } else {
                    accountUri = null;
                }
                break;

            // Unlike in delete and update, an unsupported URI is not an error here; it only yields
            // null.
            default:
                accountUri = null;
                break;
        }

        return accountUri;
    }

    /**
     * Opens nothing at start-up: the database file is named after the logged-in user, so each
     * operation resolves it through getDatabase instead.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Table paths go through SQLiteQueryBuilder and honour projection, selection, selectionArgs
     * and sortOrder. The three joined views run fixed SQL and ignore everything except
     * selectionArgs.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor ret;

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case URI_ROSTER:
                // The roster table is aliased as main_result, so a caller's selection or
                // projection may qualify columns as main_result.column.
                qb.setTables("roster main_result");
                ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case URI_ROSTER_ROW:
                qb.setTables("roster main_result");
                // appendWhere adds _id=<segment> to the builder's WHERE clause, and the builder
                // ANDs it with the caller's selection: roster/4 with selection "alias=?" matches
                // only row 4, and only if its alias fits.
                qb.appendWhere("_id=");
                qb.appendWhere(uri.getPathSegments().get(1));
                ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case URI_MESSAGE:
                qb.setTables("message");
                ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case URI_MESSAGE_ROW:
                qb.setTables("message");
                qb.appendWhere("_id=");
                qb.appendWhere(uri.getPathSegments().get(1));
                ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case URI_MUC_GROUP:
                qb.setTables("muc_group");
                ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;

            // Builds one row per conversation partner. msg1 groups messages by jid and keeps the
            // latest date; msg2 joins back on jid and that date to fetch the last message itself.
            // roster supplies the head icon, and the alias comes from muc_group.room_name when
            // dialog_type is 1 and from roster.alias otherwise. If two messages of one jid share
            // the latest date, that jid yields one row for each. Rows come newest first.
            case URI_DIALOG_LIST:
                /*
                 * 最近对话查询:从与某人或者群的最后一条聊天记录来得到
                 */
                String resultSql =
                        "select msg1." + "jid" + " as jid, "
                                + "msg2." + "dialog_type" + " as dlgType, "
                                + "msg2." + "msg_type" + " msgType, "
                                + "msg2." + "message" + " as message, "
                                + "msg2." + "store_id" + " as store_id, "
                                + "msg2." + "store_name" + " as store_name, "
                                + "msg2." + "sender_name" + " as sender_name, "
                                + "msg2." + "direction" + " as direction, "
                                + "msg2." + "date" + " as date, "
                                + "msg2." + "status" + " as status, "
                                + "ros." + "head_icon" + " as headIcon, "
                                + "case when msg2." + "dialog_type" + " = 1 then mg.room_name else ros.alias end as alias "
                                + " from ("
                                + "select " + "jid" + " as jid, "
                                + "max(date) as date"
                                + " from " + "message" + " group by " + "jid"
                                + ") msg1 "
                                + "left join " + "message" + " msg2 on msg1." + "jid" + " = msg2." + "jid"
                                + " and msg1." + "date" + " = msg2." + "date"
                                + " left join " + "roster" + " ros on msg1." + "jid" + " = ros." + "jid" + " "
                                + " left join " + "muc_group" + " mg on msg1." + "jid" + " = mg." + "jid"
                                + " order by msg1." + "date" + " desc";

                Logger.debug("IMProvider", "dialog list sql:" + resultSql);
                ret = db.rawQuery(resultSql, null);
                break;

            // Returns every message of one conversation, oldest first, with sender details. When
            // dialog_type is 1 the joined roster row is the one for groupchat_sender; otherwise it
            // is the one for the conversation jid. muc_user adds the sender's alias within that
            // room. selectionArgs must hold the conversation jid as its only element, for the
            // single placeholder.
            case URI_MESSAGEDISPLAY_LIST:
                String sqlNew = "select "
                        + "msg._id as _id, "
                        + "msg.message as message, "
                        + "msg.msg_type as msg_type, "
                        + "msg.dialog_type as dialog_type, "
                        + "msg.direction as direction, "
                        + "msg.jid as jid, "
                        + "msg.date as date, "
                        + "msg.status as status, "
                        + "msg.groupchat_sender as groupchat_sender, "
                        + "msg.local_path as local_path, "
                        + "msg.thumb_url as thumb_url, "
                        + "msg.remote_url as remote_url,"
                        + "msg.voice_url as voice_url, "
                        + "msg.file_size as file_size, "
                        + "msg.voice_length as voice_length, "
                        + "msg.fail_reason as fail_reason,"
                        + "msg.voice_local_path as voice_local_path,  "
                        + "msg.external_data as external_data,"
                        + "msg.store_id as store_id, "
                        + "msg.store_name as store_name, "
                        + "msg.sender_name as sender_name, "
                        + "msg.sender_type as sender_type, "
                        + "ros.head_icon as head_icon, " // 头像（好友）
                        + "mu.alias as alias" // 昵称（群）
                        + " from "
                        + "message" + " msg"
                        + " left join " + "roster" + " ros on case when msg.dialog_type = 1"
                        + " then msg.groupchat_sender = ros.jid else msg.jid = ros.jid end"
                        + " left join " + "muc_user" + " mu on mu.room_jid = msg.jid"
                        + " and mu.jid = msg.groupchat_sender"
                        + " where msg.jid = ?"
                        + " order by msg.date asc";
                Logger.debug("IMProvider", "messages with sender info sql:" + sqlNew);
                ret = db.rawQuery(sqlNew, selectionArgs);
                break;

            // Lists the members of one room with their alias and roster head icon.
            // selectionArgs[0] must be the room jid; a null or empty selectionArgs throws before
            // the query runs.
            case URI_MESSAGE_GROUP_MEMBER:
                // 群成员
                String sqlGroupNew =
                        "select " +
                                "mu.jid as jid, " +
                                "mu.alias as alias, " +
                                "ros.head_icon as head_icon from " +
                                "muc_user" + " mu left join " + "roster" +
                                " ros on mu.jid = ros.jid" +
                                " where mu.room_jid = ?";
                Logger.debug("IMProvider", "messages with sender info sql:" + sqlGroupNew);
                ret = db.rawQuery(sqlGroupNew, new String[]{String.valueOf(selectionArgs[0])});
                break;

            case URI_MUC_USER:
                qb.setTables("muc_user");
                ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;

            default:

                throw new IllegalArgumentException("Unknown uri " + uri);

        }

        // A failed query is logged and null is returned. Otherwise the cursor watches the request
        // URI and its descendants, so changes notified on that path reach its observers.
        if (ret == null) {
            Logger.error("IMProvider", "query: failed");
        } else {
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return ret;

    }

    /**
     * Returns how many rows changed. muc_user, ADD_MUC_GROUP_ONNO and the joined views are not
     * updatable: they throw UnsupportedOperationException once a database is open, and yield 0
     * when there is none.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);

        int result = 0;
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }

        switch (match) {
            case URI_ROSTER:
                result = db.update("roster", values, selection, selectionArgs);
                if (result > 0) {
                    Uri accountUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                }
                break;

            case URI_ROSTER_ROW:
                String id = uri.getPathSegments().get(1);
                // For a roster row URI only the id filters the update, and selection and
                // selectionArgs are ignored; the message row case below adds them with AND
                // instead.
                String where = "_id=" + Long.parseLong(id);
                result = db.update(
                        "roster", values, where, null);
                if (result > 0) {
                    Uri accountUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                }
                break;

            case URI_MESSAGE:
                result = db.update("message", values, selection, selectionArgs);
                if (result > 0) {
                    Uri accountUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                }

                break;

            case URI_MESSAGE_ROW:
                String id1 = uri.getPathSegments().get(1);
                String where2 = TextUtils.isEmpty(selection) ? "_id=" + id1 : "_id=" + id1 + " AND (" + selection + ")";
                result = db.update("message", values, where2, selectionArgs);
                if (result > 0) {
                    Uri accountUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                }
                break;

            case URI_MUC_GROUP:
                result = db.update("muc_group", values, selection, selectionArgs);
                if (result > 0) {
                    Uri accountUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(accountUri, null);
                }

                break;

            default:
                throw new UnsupportedOperationException("Cannot update uri: " + uri);

        }
        return result;
    }

}
