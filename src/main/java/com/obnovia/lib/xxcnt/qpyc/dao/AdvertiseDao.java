/*
 * Keeps a store's advertisements in its advertise table. replaceAll swaps the whole set in one
 * transaction, and getAdvertises reads back the active ones, capped by the advertise number
 * StoreStorage returns.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.bean.AdvertiseBean;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.AdvertiseConverter;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseDao extends BaseDao {
    private static AdvertiseDao instance = null;

    public AdvertiseDao() {
        super("advertise");
    }

    public static AdvertiseDao getInstance() {
        if (instance == null) {
            instance = new AdvertiseDao();
        }
        return instance;
    }

    public List getAdvertises(String storeId) {
        int num = StoreStorage.getInstance().getAdvertiseNum();
        ArrayList list = new ArrayList();
        SQLiteDatabase db = getReadableDb(storeId);
        // Rows come in advertise_id order; only status 1 rows are kept, and reading stops once num
        // are collected. With num 3 and statuses 1, 0, 1, 1, 1, the first, third and fourth rows
        // are returned; a num of 0 or less returns an empty list.
        Cursor cursor = db.query("advertise", AdvertiseConverter.columns, null, null, null, null, "advertise_id");
        if (cursor != null) {
            AdvertiseBean advertiseBean;
            while (cursor.moveToNext() && list.size() < num) {
                advertiseBean = AdvertiseConverter.fromCursor(cursor);
                if (advertiseBean.status == 1)
                    list.add(advertiseBean);
            }
            cursor.close();
        }
        return list;
    }


    /**
     * Removes every row, then inserts the given list, both inside one transaction.
     */
    public void replaceAll(String storeId, List advertises) {
        SQLiteDatabase db = getWritableDb(storeId);
        try {
            db.beginTransaction();
            db.execSQL("delete from advertise");
            for (Object c : advertises) {
                AdvertiseBean advertise = (AdvertiseBean) c;
                ContentValues values = AdvertiseConverter.toValues(advertise);
                db.insert("advertise", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.e("AdvertiseDao", "更新广告到数据库失败！");
            e.printStackTrace();
            // Ends the transaction only when it is still open, without marking it successful, so
            // the delete is rolled back and the previous advertisements remain.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }


}
