/*
 * Keeps named values as columns of a single row in the per-user xxversion table, where field names
 * the column to read or write. getVersionValue selects that row by _id 1, while setVersionValue
 * updates the row whose mid is 1 and inserts one with mid 1 when none matches.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.db.VersionTable;

public class VersionDao extends BaseDao {
    private static VersionDao instance = null;

    public static VersionDao getInstance() {
        if (instance == null)
            instance = new VersionDao();
        return instance;
    }

    public VersionDao() {
        super("xxversion");
    }

    /**
     * Reads the column named by field from the row with _id 1. Returns "0" when there is no
     * database or no row, the field is not in VersionTable.columns, or the query fails. Returns
     * null when the stored value is NULL.
     */
    public String getVersionValue(String user, String field) {
        String version = "0";
        SQLiteDatabase db = getReadableDb(user);
        if (db == null)
            return version;
        try {
            Cursor cursor = db.query("xxversion", VersionTable.columns, "_id=?", new String[]{"1"}, null, null, null, null);
            Log.v("", "");
            if (cursor != null && cursor.moveToFirst()) {
                version = cursor.getString(cursor.getColumnIndex(field));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns true when the update touched a row or the insert gave a row id. It returns false
     * when the insert returns -1 or anything throws, such as a field that is not a column.
     */
    public boolean setVersionValue(String user, String field, String value) {
        ContentValues values = new ContentValues();
        values.put(field, value);

        SQLiteDatabase db = getWritableDb(user);
        boolean success = false;
        try {
            db.beginTransaction();
            // A long, so it can hold either the update's row count or the insert's row id.
            long count;
            try {
                count = db.update("xxversion", values, "mid=?", new String[]{"1"});
                if (count < 1) {
                    // 没有记录时插入一条
                    values.put("mid", 1);
                    count = db.insert("xxversion", null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                // The transaction ends here, before success is worked out. It commits only if
                // setTransactionSuccessful was reached.
                db.endTransaction();
            }
            success = count != -1;
        } catch (Exception e) {
        }
        return success;
    }

}
