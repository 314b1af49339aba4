/*
 * Reads and writes a store's area rows in the xxarea table through AreaConverter. getAreas lists
 * rows with area_state 0, up to StoreStorage's zhuanqu count; deleteAreas removes rows by id;
 * saveAreas updates or inserts them. Both writers run in one transaction and return false after a
 * rollback, so a batch is applied whole or not at all.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.util.Logger;
import com.obnovia.lib.xxcnt.qpyc.bean.AreaBean;
import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.db.AreaConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AreaDao extends BaseDao {
    private static AreaDao instance = null;

    public AreaDao() {
        super("xxarea");
    }

    public static AreaDao getInstance() {
        if (instance == null) {
            instance = new AreaDao();
        }
        return instance;
    }

    public List getAreas(String storeId) {
        int num = StoreStorage.getInstance().getZhuanquNum();
        ArrayList list = new ArrayList();

        SQLiteDatabase db = getReadableDb(storeId);

        // There is no ORDER BY, so which rows survive the cap follows SQLite's scan order; with a
        // cap of 2 and five matching rows, the first two read are returned.
        String sql = "select * from xxarea where area_state = 0 ";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext() && list.size() < num) {
                AreaBean areaBean = AreaConverter.fromCursor(cursor);
                list.add(areaBean);
            }
            cursor.close();
        }

        return list;
    }


    public boolean deleteAreas(String storeId, ArrayList ids) {
        SQLiteDatabase db = getWritableDb(storeId);
        try {
            db.beginTransaction();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                // Each id must be a String; any other element type throws ClassCastException,
                // which the catch turns into a rollback and false.
                db.delete("xxarea",
                        "area_id=?",
                        new String[]{(String) iterator.next()});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean saveAreas(String storeId, List areas) {
        boolean ret = true;
        SQLiteDatabase db = getWritableDb(storeId);
        try {
            db.beginTransaction();
            for (Object o : areas) {
                AreaBean area = (AreaBean) o;
                ContentValues values = AreaConverter.toValues(area);
                int num = db.update("xxarea", values,
                        "area_id=?", new String[]{String.valueOf(area.areaId)});
                // Zero updated rows means the area_id is new, so the same values are inserted. A
                // negative insert result ends the transaction unmarked, which undoes every update
                // and insert of this call. With areas 4 and 7, if 4 updates and 7 fails to insert,
                // both are rolled back and false is returned.
                if (num < 1) {
                    long r = db.insert("xxarea", null, values);
                    if (r < 0) {
                        db.endTransaction();
                        Logger.info("AreaDao", "syncAllZhuanqu return " + r);
                        return false;
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            ret = false;
            db.endTransaction();
            e.printStackTrace();
        }
        return ret;
    }
}
