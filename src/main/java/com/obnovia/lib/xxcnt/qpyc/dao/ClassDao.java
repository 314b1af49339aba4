/*
 * Stores a store's class rows in the xxclass table and reads them back through ClassConverter.
 * getClassName looks up one gc_name by gc_id, getClasses lists rows, and saveClasses inserts a
 * batch in one transaction that commits only if every insert succeeds.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.util.Logger;
import com.obnovia.lib.xxcnt.qpyc.bean.ClassBean;
import com.obnovia.lib.xxcnt.qpyc.db.ClassConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassDao extends BaseDao {
    private static ClassDao instance = null;

    public ClassDao() {
        super("xxclass");
    }

    public static ClassDao getInstance() {
        if (instance == null) {
            instance = new ClassDao();
        }
        return instance;
    }

    public String getClassName(String storeId, String classId) {
        SQLiteDatabase db = getReadableDb(storeId);
        Cursor c = db.query("xxclass", new String[]{"gc_name"}, "gc_id = ?", new String[]{classId}, null, null, null);
        String name = "";

        if (c != null) {
            // Only the first matching row is used; an unknown classId returns "".
            if (c.moveToNext()) {
                name = c.getString(0);
            }
            c.close();
        }
        return name;
    }


    public List getClasses(String storeId) {
        ArrayList list = new ArrayList();

        SQLiteDatabase db = getReadableDb(storeId);
        // Rows whose gc_mb_parent_id is -1 are left out. Rows where it is NULL are also left out,
        // because NULL != -1 is not true in SQL.
        String sql = "select * from xxclass where gc_mb_parent_id != -1";
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    list.add(ClassConverter.fromCursor(c));
                } while (c.moveToNext());
            }
            c.close();
        }
        return list;
    }

    public boolean saveClasses(String storeId, List classes) {
        boolean ret = true;
        SQLiteDatabase db = getWritableDb(storeId);
        try {
            db.beginTransaction();

            Iterator iter = classes.iterator();
            while (iter.hasNext()) {
                ClassBean classBean = (ClassBean) iter.next();
                ContentValues classValues = ClassConverter.toValues(classBean);
                // Insert only, with no update. A negative result stops the loop and skips
                // setTransactionSuccessful, so every row inserted earlier in this call is rolled
                // back. With three classes where the second fails, none are kept and false is
                // returned.
                long r = db.insert("xxclass", null, classValues);
                if (r < 0) {
                    ret = false;
                    Logger.info("ClassDao", "insertAllClass return " + r);
                    break;
                }
            }

            if (ret) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        } catch (Exception e) {
            ret = false;
            db.endTransaction();
            e.printStackTrace();
        }
        return ret;
    }

}
