/*
 * Keeps presents in the "present" table of the database BaseDao opens for did, converting with
 * PresentConverter. listPresents returns only rows with type 0. The single-row methods insert or
 * delete by present_id, upsertPresents syncs a list in one transaction, and updatePresentNum
 * changes only the num column. Failures are logged and swallowed, and only updatePresentNum
 * reports the outcome to the caller.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.bean.Present;
import com.obnovia.lib.xxcnt.qpyc.db.PresentConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PresentDao extends BaseDao {

    private static PresentDao instance = null;

    public PresentDao() {
        super("present");
    }

    public static PresentDao getInstance() {
        if (instance == null) {
            instance = new PresentDao();
        }
        return instance;
    }

    public List listPresents(String did) {
        List presents = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDb(did);
            Cursor cursor = null;
            // Only rows with type 0 are listed; on an exception, the list holds whatever rows were
            // read before it.
            cursor = db.query("present", PresentConverter.columns,
                    "type = 0", null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    presents.add(PresentConverter.fromCursor(cursor));
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return presents;
    }

    public void deletePresent(String did, int id) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            // Removes the row by present_id; the log line follows whether or not a row existed.
            db.delete("present", "present_id=?", new String[]{
                    String.valueOf(id)
            });
            Log.i("PresentDao", "删除数据库礼品成功！");
        } catch (Exception e) {
            Log.i("PresentDao", "删除数据库礼品失败！");
            e.printStackTrace();
        }
    }

    public void insertPresent(String did, Present present) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            db.insert("present", null,
                    PresentConverter.toValues(present));
            Log.i("PresentDao", "插入礼品到数据库成功！");
        } catch (Exception e) {
            Log.i("PresentDao", "插入礼品到数据库失败！");
            e.printStackTrace();
        }
    }

    public void upsertPresents(String did, List presents) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            db.beginTransaction();
            for (Iterator iterator = presents.iterator(); iterator.hasNext(); ) {
                Present present = (Present) iterator.next();
                ContentValues values = PresentConverter.toValues(present);
                // The same ContentValues serve both the update and, when the update touches no
                // row, the insert. Example: a present whose id is already stored is updated in
                // place, while a new id gets a fresh row.
                long flag = db.update("present", values, "present_id=?", new String[]{
                        String.valueOf(present.id)
                });
                if (flag == 0L) {
                    db.insert("present", null, values);
                }
            }
            // Commits only after every present has been written. An exception skips this line, and
            // the finally block ends the transaction, rolling the batch back.
            db.setTransactionSuccessful();
            Log.i("PresentDao", "更新礼品到数据库成功！");
        } catch (Exception e) {
            Log.i("PresentDao", "更新礼品到数据库失败！");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public boolean updatePresentNum(String did, int id, int num) {
        boolean flag = false;
        SQLiteDatabase db = getWritableDb(did);
        try {
            ContentValues values = new ContentValues();
            // Only num is written. Returns true when at least one row had this present_id, and
            // false when none did or an exception occurred.
            values.put("num", Integer.valueOf(num));
            long flag1 = db.update("present", values, "present_id=?", new String[]{
                    String.valueOf(id)
            });
            if (flag1 > 0) {
                flag = true;
            }
        } catch (Exception e) {
            Log.e("PresentDao", "更新礼品到数据库失败！");
        }
        return flag;
    }
}
