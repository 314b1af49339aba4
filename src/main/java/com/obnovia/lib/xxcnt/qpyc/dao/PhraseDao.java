/*
 * Stores phrases in the "phrase" table of the database BaseDao opens for did, converting with
 * PhraseConverter. listPhrases reads every row. The single-row methods insert, update or delete by
 * phrase_id and log success or failure instead of throwing. replacePhrases swaps the whole table
 * for a new list.
 */
package com.obnovia.lib.xxcnt.qpyc.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.qpyc.bean.Phrase;
import com.obnovia.lib.xxcnt.qpyc.db.PhraseConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhraseDao extends BaseDao {

    private static PhraseDao instance = null;

    public PhraseDao() {
        super("phrase");
    }

    public static PhraseDao getInstance() {
        if (instance == null) {
            instance = new PhraseDao();
        }
        return instance;
    }

    public List listPhrases(String did) {
        List phrases = new ArrayList();
        SQLiteDatabase db = getReadableDb(did);
        Cursor cursor = null;
        // There is no selection or ordering, so rows come back in whatever order SQLite scans the
        // table.
        cursor = db.query("phrase", PhraseConverter.columns, null,
                null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                phrases.add(PhraseConverter.fromCursor(cursor));
            }
        }
        cursor.close();
        return phrases;
    }

    public void deletePhrase(String did, int id) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            // The success log follows even when no row had this id, because the count of deleted
            // rows is not checked.
            db.delete("phrase", "phrase_id=?", new String[]{
                    String.valueOf(id)
            });
            Log.i("PhraseDao", "删除数据库短语成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "删除数据库短语失败！");
            e.printStackTrace();
        }
    }

    public void insertPhrase(String did, Phrase phrase) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            // Inserts every column that PhraseConverter produces for the phrase.
            db.insert("phrase", null,
                    PhraseConverter.toValues(phrase));
            Log.i("PhraseDao", "插入短语信息到数据库成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "插入短语信息到数据库失败！");
            e.printStackTrace();
        }
    }

    public void replacePhrases(String did, List phrases) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            db.beginTransaction();
            try {
                // Clearing the table and inserting the new list happen in the same transaction, so
                // they commit together. If anything throws, endTransaction rolls back and the old
                // phrases remain; an empty list leaves the table empty.
                db.delete("phrase", null, null);
                for (Iterator iterator = phrases.iterator(); iterator.hasNext(); ) {
                    Phrase phrase = (Phrase) iterator.next();
                    db.insert("phrase", null,
                            PhraseConverter.toValues(phrase));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            Log.i("PhraseDao", "更新短语到数据库成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "更新短语到数据库失败！");
            e.printStackTrace();
        }
    }

    public void updatePhrase(String did, Phrase phrase) {
        SQLiteDatabase db = getWritableDb(did);
        try {
            // Overwrites every converted column of the row whose phrase_id equals phrase.id; if no
            // row matches, the table is unchanged.
            db.update("phrase", PhraseConverter
                    .toValues(phrase), "phrase_id=?", new String[]{String
                    .valueOf(phrase.id)});
            Log.i("PhraseDao", "更新短语信息到数据库成功！");
        } catch (Exception e) {
            Log.i("PhraseDao", "更新短语信息到数据库失败！");
            e.printStackTrace();
        }
    }
}
