/*
 * Reads and rewrites the per-user seller table through SellerTable's column list and row mapping.
 * Lookups return a fresh empty Seller instead of null when nothing matches or the query throws.
 * When several rows match, the last one the cursor yields is the one returned. getSellers keeps
 * only rows whose isServer is 1, and replaceSellers swaps the whole table for a given list.
 * getSeller and findSeller delegate to the two finders.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.bean.Seller;
import com.obnovia.lib.xxcnt.qpyc.db.SellerTable;

import java.util.ArrayList;
import java.util.List;

public class SellerDao extends BaseDao {
    private static SellerDao instance = null;

    public static SellerDao getInstance() {
        if (instance == null)
            instance = new SellerDao();
        return instance;
    }

    public SellerDao() {
        super("seller");
    }

    /**
     * member_name is bound as a parameter. With no match, the Seller made at the start is returned
     * unchanged.
     */
    public Seller findByMemberName(String user, String memberName) {
        Seller seller = new Seller();
        try {
            SQLiteDatabase db = getReadableDb(user);
            Cursor cursor = db.query("seller", SellerTable.columns, "member_name=?", new String[]{memberName}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    seller = SellerTable.fromCursor(cursor);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seller;
    }

    /**
     * Every row is read and mapped, and the isServer filter runs in Java rather than in SQL. The
     * result is an empty list when none qualifies or the query throws.
     */
    public List getSellers(String user) {
        List lsSellers = new ArrayList();
        try {
            SQLiteDatabase db = getReadableDb(user);
            Cursor cursor = db.query("seller", SellerTable.columns, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Seller seller = SellerTable.fromCursor(cursor);
                    if (seller.isServer == 1)
                        lsSellers.add(seller);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lsSellers;
    }

    /**
     * Replaces the seller table with lsSellers. The delete and the inserts share one transaction
     * and commit only if none throws.
     */
    public void replaceSellers(String user, List lsSellers) {
        SQLiteDatabase db = getWritableDb(user);
        db.beginTransaction();
        try {
            // Clearing first makes the table hold exactly the list's sellers, so an empty list
            // leaves it empty. SQLiteDatabase.insert returns -1 on a failed row without throwing,
            // so such a row does not undo the delete.
            db.execSQL("delete from seller");
            for (Seller seller: (List<Seller>) lsSellers){
                ContentValues values = SellerTable.toContentValues(seller);
                db.insert("seller", null, values);
            }
            db.setTransactionSuccessful();
            // Logged only after setTransactionSuccessful, though the commit itself happens in
            // endTransaction.
            Log.i("SellerDao", "更新卖家会员到数据库成功！");
        } catch (Exception e) {
            Log.i("SellerDao", "更新卖家会员到数据库失败！");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Matches rows with is_consult equal to 1. The last such row wins, and an empty Seller comes
     * back when there is none.
     */
    public Seller findConsultSeller(String user){
        Seller seller = new Seller();
        try{
            SQLiteDatabase db = getReadableDb(user);
            Cursor cursor = db.query("seller", SellerTable.columns, "is_consult = 1", null, null, null, null);
            if (cursor != null){
                while (cursor.moveToNext()){
                    seller = SellerTable.fromCursor(cursor);
                }
            }
            cursor.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return seller;
    }

    /** Same as findByMemberName. */
    public Seller getSeller(String user, String memberName) {
        return findByMemberName(user, memberName);
    }

    /** Same as findByMemberName. */
    public Seller findSeller(String user, String memberName) {
        return findByMemberName(user, memberName);
    }

    /** The store's consulting seller: same as findConsultSeller. */
    public Seller getSeller(String user) {
        return findConsultSeller(user);
    }
}
