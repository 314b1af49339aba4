/*
 * Base for the table DAOs. It remembers one table name, captures DbHelperManager's context at
 * construction, and gets each SQLiteDatabase from DbHelperManager.getDatabase by store id, passing
 * true for writable and false for readable access.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager;

public class BaseDao {
    protected String tableName;
    protected Context context = null;

    public BaseDao(String tn) {
        tableName = tn;
        this.context = DbHelperManager.getContext();
    }

    public SQLiteDatabase getWritableDb(String storeId) {
        DbHelperManager dbHelperManager = DbHelperManager.getInstance();
        SQLiteDatabase sqLiteDatabase = dbHelperManager.getDatabase(storeId, true);
        return sqLiteDatabase;
    }

    public SQLiteDatabase getReadableDb(String storeId) {
        DbHelperManager dbHelperManager = DbHelperManager.getInstance();
        SQLiteDatabase sqLiteDatabase = dbHelperManager.getDatabase(storeId, false);
        return sqLiteDatabase;
    }

    public void clearTable(String storeId) {
        SQLiteDatabase db = getWritableDb(storeId);
        if (!TextUtils.isEmpty(tableName)) {
            // A null where clause deletes every row of the table; an empty tableName skips the
            // delete.
            db.delete(tableName, null, null);
        }
    }

}
