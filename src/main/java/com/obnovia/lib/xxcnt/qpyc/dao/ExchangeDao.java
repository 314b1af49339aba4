/*
 * Stores exchange records in the "exchange" table of the database BaseDao opens for did, and
 * converts rows in both directions through ExchangeConverter. listExchanges and countExchanges
 * read the whole table, and getExchange reads one row by exchange_id. insertExchange,
 * deleteExchange and upsertExchanges write rows. The write methods report success as a boolean,
 * catching exceptions and returning false rather than throwing.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.bean.Exchange;
import com.obnovia.lib.xxcnt.qpyc.db.ExchangeConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExchangeDao extends BaseDao {

    private static ExchangeDao instance = null;

    public ExchangeDao() {
        super("exchange");
    }

    public static ExchangeDao getInstance() {
        if (instance == null) {
            instance = new ExchangeDao();
        }
        return instance;
    }

    public List listExchanges(String did) {
        List exchanges = new ArrayList();
        SQLiteDatabase db = getReadableDb(did);
        Cursor cursor = null;
        // There is no filter, and rows are ordered by exchange_time descending, so the newest
        // exchange comes first.
        cursor = db
                .query("exchange", ExchangeConverter.columns, null, null,
                        null, null, "exchange_time desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                exchanges.add(ExchangeConverter.fromCursor(cursor));
            }
            cursor.close();
            return exchanges;
        }
        return exchanges;
    }

    public Exchange getExchange(String did, int eid) {
        // Starts from an empty Exchange, so the caller gets a default object, not null, when eid
        // matches no row.
        Exchange exchange = new Exchange();
        SQLiteDatabase db = getReadableDb(did);
        Cursor cursor = null;
        cursor = db
                .query("exchange", ExchangeConverter.columns, "exchange_id = ?", new String[]{String.valueOf(eid)},
                        null, null, null);
        if (cursor != null) {
            // If several rows share the exchange_id, the loop keeps the last one read.
            while (cursor.moveToNext()) {
                exchange = ExchangeConverter.fromCursor(cursor);
            }
            cursor.close();
            return exchange;
        }
        return exchange;
    }

    public boolean deleteExchange(String did, int id) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            int flag = db.delete("exchange", "exchange_id=?", new String[]{
                    String.valueOf(id)
            });
            // delete returns the number of rows removed, so true means at least one row had this
            // exchange_id.
            if (flag > 0){
                return true;
            }else {
                return false;
            }
        }catch (Exception e) {
            return false;
        }
    }

    public boolean insertExchange(String did, Exchange exchange) {
        boolean flag = false;
        SQLiteDatabase db = getWritableDb(did);
        try {
            long count = db.insert("exchange", null, ExchangeConverter.toValues(exchange));
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so either that
            // value or an exception leaves flag false.
            if (count != -1) {
                flag = true;
            }
        } catch (Exception e) {
            Log.e("ExchangeDao", "插入兑换信息到数据库失败！");
        }
        return flag;
    }

    public boolean upsertExchanges(String did, List exchanges) {

        SQLiteDatabase db = getWritableDb(did);
        try {
            db.beginTransaction();
            for (Iterator iterator = exchanges.iterator(); iterator.hasNext(); ) {
                Exchange exchange = (Exchange) iterator.next();
                ContentValues values = ExchangeConverter.toValues(exchange);
                // Tries an update by exchange_id first. update returns the number of affected
                // rows, and 0 means the exchange is absent, so the same values are inserted
                // instead. Example: for ids 5 and 9 with only 5 stored, 5 is updated and 9 is
                // inserted.
                long flag = db.update("exchange", values, "exchange_id=?", new String[]{
                        String.valueOf(exchange.id)
                });
                if (flag == 0L) {
                    db.insert("exchange", null, values);
                }
            }

            // The commit is reached only if every item was written. An exception skips to the
            // catch, which ends the transaction without marking it successful, so all items roll
            // back and the method returns false.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.i("ExchangeDao", e.getMessage());
            db.endTransaction();
            return false;
        }
        return true;
    }

    public int countExchanges(String did) {
        SQLiteDatabase db = getReadableDb(did);
        // Counts by fetching every row and reading getCount; the result stays 0 when the table is
        // empty, because moveToNext then returns false.
        Cursor cursor = db.query("exchange",
                ExchangeConverter.columns, null, null, null, null, null);
        int countNum = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                countNum = cursor.getCount();
                cursor.close();
            }
        }
        return countNum;
    }

}
