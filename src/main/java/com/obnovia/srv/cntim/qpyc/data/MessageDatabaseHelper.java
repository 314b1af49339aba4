/*
 * Opens one SQLite database per logged-in user and creates its roster, message, muc_group and
 * muc_user tables. getInstance builds a single shared helper whose file name comes from the
 * current username. openDatabase hands out one cached writable handle. release closes both and
 * clears the helper, so the next getInstance reads the username again.
 */
package com.obnovia.srv.cntim.qpyc.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obnovia.lib.util.Logger;
import com.obnovia.srv.cntim.qpyc.settings.AppSettings;

/**
 * 数据库辅助类
 */
public class MessageDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Once set, instance is returned even if the username later changes, until release clears it.
     */
    private static MessageDatabaseHelper instance = null;
    private static String databaseName = null;
    private static String databaseNamePrefix = "xunxincnt_message";

    private SQLiteDatabase database = null;

    public static synchronized MessageDatabaseHelper getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            // Settings are reloaded first, so a username saved since the last read is used; with
            // no username no helper is built and null is returned.
            AppSettings.getInstance().reload();
            String curUserName = AppSettings.getInstance().getUsername();
            if (TextUtils.isEmpty(curUserName)) {
                return null;
            } else {
                // databaseName must be set before the constructor runs, since the constructor
                // passes it to SQLiteOpenHelper; username "User1" gives xunxincnt_messageuser1.db.
                databaseName = databaseNamePrefix + curUserName.toLowerCase() + ".db";
                instance = new MessageDatabaseHelper(context);
                return instance;
            }
        }
    }

    protected MessageDatabaseHelper(Context context) {
        // This is version 1; raising the number makes SQLiteOpenHelper call onUpgrade on existing
        // files.
        super(context, databaseName, null, 1);
    }

    private void createTables(SQLiteDatabase db) {
        // 创建好友列表
        db.execSQL("CREATE TABLE roster (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT UNIQUE ON CONFLICT REPLACE, alias TEXT, status_message TEXT, full_pym TEXT, head_icon TEXT, roster_group TEXT);");
        db.execSQL("CREATE INDEX idx_roster_alias ON roster (alias)");

        // 创建聊天信息列表
        db.execSQL("CREATE TABLE message ("
                + "_id TEXT PRIMARY KEY,"
                + "date INTEGER,"
                + "direction INTEGER,"
                + "jid TEXT,"
                + "message TEXT,"
                + "status INTEGER,"
                + "msg_type INTEGER,"
                + "dialog_type INTEGER,"
                + "groupchat_sender TEXT,"
                + "local_path TEXT,"
                + "thumb_url TEXT,"
                + "remote_url TEXT,"
                + "voice_url TEXT,"
                + "fail_reason TEXT,"
                + "file_size INTEGER,"
                + "voice_length INTEGER,"
                + "voice_local_path TEXT,"
                + "external_data TEXT,"
                + "store_id TEXT,"
                + "store_name TEXT,"
                + "sender_name TEXT,"
                + "sender_type TEXT,"
                + "pid TEXT" + ");");

        // 创建群聊列表
        db.execSQL("CREATE TABLE muc_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,jid TEXT,room_name TEXT,nick_name TEXT);");

        // 创建群员列表
        db.execSQL("CREATE TABLE muc_user (_id INTEGER PRIMARY KEY AUTOINCREMENT,jid TEXT,alias TEXT,room_jid TEXT);");

    }

    private void cacheDatabase(SQLiteDatabase db, boolean closePrevious) {
        // The first open handle is kept; a new one replaces it only when none is held or the held
        // one is closed.
        if (database == null || !database.isOpen()) {
            database = db;
        }
    }

    /**
     * Closes the cached handle and then the helper, and clears the singleton so a different user
     * gets a new file.
     */
    public static void release() {
        if (instance != null) {
            if (instance.database != null) {
                instance.database.close();
            }
            instance.close();
            instance = null;
        }
    }

    public SQLiteDatabase openDatabase() {

        Logger.info("XunXinCntDatabaseHelper", "打开数据库  getSQLiteDatabase start ");

        if (database != null && database.isOpen()) {
            return database;
        } else {
            // On a new file getWritableDatabase runs onCreate, which caches this same handle
            // first.
            SQLiteDatabase db = getWritableDatabase();
            cacheDatabase(db, false);
        }
        return database;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("XunXinCntDatabaseHelper", "XunXinCntDatabaseHelper onCreate");
        cacheDatabase(db, true);
        createTables(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger.debug("XunXinCntDatabaseHelper", "XunXinCntDatabaseHelper onUpgrade: from " + oldVersion + " to " + newVersion);

        // Every table is dropped and rebuilt, so all stored roster, message and group data is lost
        // on a version change.
        db.execSQL("DROP TABLE IF EXISTS roster");
        db.execSQL("DROP TABLE IF EXISTS message");
        db.execSQL("DROP TABLE IF EXISTS muc_group");
        db.execSQL("DROP TABLE IF EXISTS muc_user");
        onCreate(db);
    }

}
