/*
 * Stores sign records in the per-user sign table: single and batch inserts, deletion by sign_id,
 * and a lookup of the largest stored sign_id. Write methods log an outcome message and print
 * exceptions instead of throwing.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.bean.Sign;
import com.obnovia.lib.xxcnt.qpyc.db.SignTable;

import java.util.List;

public class SignDao extends BaseDao {
    private static SignDao instance = null;

    public static SignDao getInstance() {
        if (instance == null)
            instance = new SignDao();
        return instance;
    }

    public SignDao() {
        super("sign");
    }

    /**
     * max() over an empty table still yields one row, whose mid is NULL, so moveToNext succeeds
     * and getInt reads that NULL.
     */
    public int getMaxSignId(String user) {
        int signId = 0;
        try {
            SQLiteDatabase db = getReadableDb(user);

            String sql = "select max(sign_id) as mid from sign";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int mid = cursor.getInt(cursor.getColumnIndex("mid"));

                signId = mid;
            }
            cursor.close();
        } catch (Exception e) {
            // 查询失败时返回0
            signId = 0;
        }
        return signId;
    }

    public void deleteSign(String user, int signId) {
        SQLiteDatabase db = getWritableDb(user);
        try {
            // A sign_id that matches no row is not an error, and the success message is still
            // logged.
            db.delete("sign", "sign_id=?", new String[]{String.valueOf(signId)});
            Log.i("SignDao", "删除数据库签到成功！");
        } catch (Exception e) {
            Log.i("SignDao", "删除数据库签到失败！");
            e.printStackTrace();
        }
    }

    public void addSign(String user, Sign sign) {
        SQLiteDatabase db = getWritableDb(user);
        try {
            // SQLiteDatabase.insert returns -1 on failure without throwing, so the success message
            // follows any insert that doesn't throw.
            db.insert("sign", null, SignTable.toContentValues(sign));
            Log.i("SignDao", "更新添加到数据库成功！");
        } catch (Exception e) {
            Log.i("SignDao", "更新添加到数据库失败！");
            e.printStackTrace();
        }
    }

    /**
     * The inserts share one transaction, which commits only when the loop finishes without a
     * throw. An empty list commits nothing.
     */
    public void addSigns(String user, List lsSign) {
        SQLiteDatabase db = getWritableDb(user);
        try {
            db.beginTransaction();
            for (Sign sign : (List<Sign>) lsSign) {
                db.insert("sign", null, SignTable.toContentValues(sign));
            }
            db.setTransactionSuccessful();
            Log.i("SignDao", "更新签到到数据库成功！");
        } catch (Exception e) {
            Log.i("SignDao", "更新签到到数据库失败！");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
